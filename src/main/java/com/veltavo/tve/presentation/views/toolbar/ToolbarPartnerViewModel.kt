/*
 * Holds what the toolbar shows for a partner and for a show. Partner attributes arrive from an Rx
 * stream subscribed in the constructor, and show details are pushed in through bindShow. Text
 * values are plain properties that views read directly, while three LiveData flags tell observers
 * which parts to display. Only the first partner of each emission is used, and an empty emission
 * hides the partner.
 */
package com.veltavo.tve.presentation.views.toolbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veltavo.common.ContextUtils
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.PartnerAttributeModel
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.utils.StringUtils
import com.veltavo.tve.extensions.partnerLogoUrl
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ToolbarPartnerViewModel(private val lunaSDK: LunaSdk) {

    private val disposables = CompositeDisposable()

    private val _partnerVisible = MutableLiveData<Boolean>()
    private val _partnerNameOnly = MutableLiveData<Boolean>()
    private val _showVisible = MutableLiveData<Boolean>()
    val partnerVisible: LiveData<Boolean>
        get() = _partnerVisible
    val partnerNameOnly: LiveData<Boolean>
        get() = _partnerNameOnly
    val showVisible: LiveData<Boolean>
        get() = _showVisible
    var partnerLabel = ""
        private set
    var partnerName = ""
        private set
    var seriesTitle = ""
        private set
    var showNumber = ""
        private set
    var showSubtitle = ""
        private set

    /**
     * Subscribing here means every instance starts loading as soon as it is built, so no separate
     * call is needed before observing.
     */
    init {
        loadPartners()
    }

    /**
     * clear() unsubscribes but keeps the container usable, so loadPartners can add a new
     * subscription after this.
     */
    fun dispose() {
        disposables.clear()
    }

    fun bindShow(show: Show) {
        seriesTitle = ImageAssetUtils.findFirst(show.assets)?.title ?: ""
        showSubtitle = show.details?.subtitle ?: ""
        showNumber = show.number.toString()

        // Visibility depends only on the series title: a show with a subtitle and number but no
        // title stays hidden.
        _showVisible.setValue(ContextUtils.hasContent(seriesTitle))
    }

    private fun bindPartner(partnerAttributes: PartnerAttributeModel) {
        partnerLabel = partnerAttributes.partnerLogoUrl()
        // A name that StringUtils.isValid rejects is stored as empty.
        partnerName = partnerAttributes.name.takeIf { StringUtils.isValid(it) } ?: ""
        // A blank logo URL with the name "X" gives nameOnly true and partnerVisible false; any
        // non-blank logo URL gives partnerVisible true and nameOnly false, whatever the name.
        _partnerNameOnly.setValue(partnerLabel.isBlank() && partnerName.isNotBlank())
        _partnerVisible.setValue(partnerLabel.isNotBlank())
    }

    /**
     * Work runs on the io scheduler and results come back on the main thread, which setValue
     * requires; an error is only logged and ends the stream.
     */
    fun loadPartners() {
        lunaSDK.partnerFeature
            .observePartnerAttributes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { onPartnersLoaded(it) },
                { Timber.e(it) }
            )
            .addTo(disposables)
    }

    private fun onPartnersLoaded(partnerAttributes: List<PartnerAttributeModel>) {
        if (partnerAttributes.isNotEmpty()) {
            bindPartner(partnerAttributes.first())
        } else {
            clearPartner()
        }
    }

    /**
     * Only the flags are reset; partnerLabel and partnerName keep their last values.
     */
    private fun clearPartner() {
        _partnerNameOnly.setValue(false)
        _partnerVisible.setValue(false)
    }
}
