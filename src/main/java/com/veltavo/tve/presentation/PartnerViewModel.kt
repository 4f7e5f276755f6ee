/*
 * Subscribes at construction to the Luna SDK's partner attribute stream, republishes each list
 * through partners, and derives its state from the first entry only. For that entry it finds the
 * matching affiliate in the authentication config to set ssoUrl, then sets partnerName,
 * partnerCode and two boolean LiveData flags; an empty list resets both flags to false. Stream
 * errors are reported as internal error events and logged.
 */
package com.veltavo.tve.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.luna.data.models.PartnerAttributeModel
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.utils.StringUtils
import com.veltavo.tve.data.model.AffiliateData
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEvent
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.extensions.partnerLogoUrl
import com.veltavo.tve.ui.components.utils.ErrorCategories
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class PartnerViewModel(
    private val lunaSDK: LunaSdk,
    private val getConfigUseCase: GetConfigUseCase,
    private val errorEventTracker: ErrorEventTracker,
) {

    private val partners = MutableLiveData<List<PartnerAttributeModel>>()

    var ssoUrl: String = ""
        private set

    val hasPartnerName = MutableLiveData<Boolean>()
    val showPartnerError = MutableLiveData<Boolean>()

    var partnerCode: String = ""
        private set

    var partnerName: String = ""
        private set

    /** The selected partner, as the launch event names it: [partnerName]. */
    fun getSelectedPartner(): String = partnerName

    init {
        subscribePartners()
    }

    fun updateSsoUrl(data: PartnerAttributeModel) {
        val affiliate = data.affiliateId?.let { findAffiliate(it) }
        // A null affiliateId compares equal to the null lookup and clears ssoUrl to empty; an id
        // with no matching affiliate leaves ssoUrl unchanged.
        if (data.affiliateId == affiliate?.id) {
            ssoUrl = affiliate?.ssoUrl.orEmpty()
        }
    }

    /**
     * Returns null when the config, its affiliates list or a matching id is missing; with
     * duplicate ids the first affiliate wins.
     */
    fun findAffiliate(id: String): AffiliateData? =
        getConfigUseCase.authenticationConfig?.affiliates?.let {
            findAffiliateById(id, it)
        }

    fun findAffiliateById(id: String, affiliates: List<AffiliateData>): AffiliateData? =
        affiliates.firstOrNull { affiliate -> affiliate.id == id }

    fun getPartners(): LiveData<List<PartnerAttributeModel>> = partners

    fun resetState() {
        showPartnerError.setValue(false)
        hasPartnerName.setValue(false)
    }

    fun applyPartnerAttributes(partnerAttributes: PartnerAttributeModel) {
        partnerName = partnerAttributes.partnerLogoUrl()
        // Null and empty partner codes both become an empty string.
        partnerCode = partnerAttributes.partnerCode.takeIf(StringUtils::isNotEmpty).orEmpty()
        // The error flag is true only when a code exists but the name is blank, e.g. name "" with
        // code "ab" gives true, while both blank gives false.
        showPartnerError.setValue(partnerName.isBlank() && partnerCode.isNotBlank())
        hasPartnerName.setValue(partnerName.isNotBlank())
    }

    fun subscribePartners() {
        lunaSDK.getPartnerFeature().getPartnerAttributes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                { partnerAttribute ->
                    partners.postValue(partnerAttribute)
                    // partners is posted asynchronously while the flags are set synchronously
                    // here, so observers may see the flags before the new list.
                    processPartners(partnerAttribute)
                },
                {
                    errorEventTracker.trackError(
                        ErrorEvent(
                            type = ErrorPayload.ActionType.INTERNAL,
                            message = it.message.orEmpty(),
                            category = ErrorCategories.CAT,
                        ),
                    )
                    Timber.e(it)
                },
            )
    }

    fun processPartners(partnerAttribute: List<PartnerAttributeModel>) {
        if (partnerAttribute.isNotEmpty()) {
            updateSsoUrl(partnerAttribute.first())
            applyPartnerAttributes(partnerAttribute.first())
        } else {
            resetState()
        }
    }
}
