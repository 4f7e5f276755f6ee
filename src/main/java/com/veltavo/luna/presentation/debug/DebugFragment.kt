/*
 * Lets a developer edit configuration values, pick preprod realms and server URLs, toggle two
 * switches and open pages by path or from a list, while validation errors and saving come from the
 * view model. View-model LiveData flows into text fields, error labels, the progress bar, keyboard
 * state and button state. Clicks and switch changes flow back as view-model calls. Every setup
 * helper finds its views through requireView, so it must run only after onCreateView. Save passes
 * the trimmed text of seven fields in a fixed order, and that order must match saveConfig's
 * parameters.
 */
package com.veltavo.luna.presentation.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.ArrayIds
import com.veltavo.luna.LayoutIds
import com.veltavo.luna.StringIds
import com.veltavo.luna.ViewIds
import com.veltavo.luna.presentation.LunaBaseFragment
import com.veltavo.luna.utils.ToastUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Debug screen for editing config values and opening pages. Bindings and listeners are set in
 * onStart, once for each view lifecycle.
 */
class DebugFragment : LunaBaseFragment() {
    /**
     * Resolved lazily through Koin's viewModel delegate, so one instance serves every view the
     * fragment creates within its ViewModel scope.
     */
    private val viewModel by viewModel<DebugViewModel>()
    /**
     * Records which view lifecycle the bindings below were attached to, and onStart compares it by
     * identity.
     */
    private var boundOwner: LifecycleOwner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragmentDebug, container, false)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again whenever the screen returns to the foreground with the same view, and
        // rebinding then would stack duplicate observers and listeners. A recreated view brings a
        // new viewLifecycleOwner, so it passes this check and binds afresh.
        if (boundOwner === viewLifecycleOwner) return
        boundOwner = viewLifecycleOwner

        // Runs first so the preprod realm list reaches the view model before the preprod
        // visibility observer is attached.
        observePreprodVisibility()
        setupServerUrlDropdown()

        // Observe view model data
        bindText(viewModel.config(), requireView().findViewById(ViewIds.configEditText)!!)
        // Each field is paired with its surrounding TextInputLayout, which shows the view model's
        // error message beneath it.
        bindError(viewModel.configError(), requireView().findViewById(ViewIds.configLayout)!!)
        bindText(viewModel.realm(), requireView().findViewById(ViewIds.realmEditText)!!)
        bindError(viewModel.realmError(), requireView().findViewById(ViewIds.realmLayout)!!)
        bindText(viewModel.site(), requireView().findViewById(ViewIds.siteEditText)!!)
        // The server URL dropdown is an AutoCompleteTextView, which is an EditText, so it binds
        // like the plain text fields.
        bindText(viewModel.serverUrl(), requireView().findViewById(ViewIds.serverUrlDropdown)!!)
        bindError(viewModel.serverUrlError(), requireView().findViewById(ViewIds.serverLayout)!!)
        bindText(viewModel.brandId(), requireView().findViewById(ViewIds.brandIdEditText)!!)
        bindError(viewModel.brandIdError(), requireView().findViewById(ViewIds.brandIdLayout)!!)
        bindText(viewModel.appName(), requireView().findViewById(ViewIds.appNameEditText)!!)
        bindError(viewModel.appNameError(), requireView().findViewById(ViewIds.appNameLayout)!!)
        bindText(viewModel.homeTerritoryHint(), requireView().findViewById(ViewIds.homeTerritoryHintEditText)!!)

        // The view model supplies a View visibility constant such as View.VISIBLE or View.GONE,
        // which is applied to the progress bar as is.
        viewModel.progressVisibility().observe(viewLifecycleOwner) { visibility ->
            requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!.visibility = visibility
        }
        // Only a false value has an effect, and true leaves the keyboard as it is.
        viewModel.keyboardVisible().observe(viewLifecycleOwner) { isVisible ->
            hideKeyboard(isVisible)
        }
        // Both actions share one enabled flag, so saving and opening a page are blocked or allowed
        // together.
        viewModel.buttonsEnabled().observe(viewLifecycleOwner) { isEnabled ->
            requireView().findViewById<Button>(ViewIds.saveConfigButton)!!.isEnabled = isEnabled
            requireView().findViewById<Button>(ViewIds.openPageButton)!!.isEnabled = isEnabled
        }
        // The error value is formatted into the debugServerError string and shown as a long toast.
        viewModel.serverError().observe(viewLifecycleOwner) { error ->
            ToastUtils.showToast(
                requireContext(),
                getString(StringIds.debugServerError, error),
                Toast.LENGTH_LONG
            )
        }

        // Listen for button clicks
        requireView().findViewById<Button>(ViewIds.saveConfigButton)!!.setOnClickListener {
            // Values are read from the views at click time rather than from the bound LiveData, so
            // edits the user has not yet saved are included.
            viewModel.saveConfig(
                context,
                requireView().findViewById<EditText>(ViewIds.configEditText)!!.getTrimmedText(),
                requireView().findViewById<EditText>(ViewIds.realmEditText)!!.getTrimmedText(),
                requireView().findViewById<EditText>(ViewIds.siteEditText)!!.getTrimmedText(),
                requireView().findViewById<AutoCompleteTextView>(ViewIds.serverUrlDropdown)!!.getTrimmedText(),
                requireView().findViewById<TextInputEditText>(ViewIds.brandIdEditText)!!.getTrimmedText(),
                requireView().findViewById<TextInputEditText>(ViewIds.appNameEditText)!!.getTrimmedText(),
                requireView().findViewById<TextInputEditText>(ViewIds.homeTerritoryHintEditText)!!.getTrimmedText()
            )
        }
        requireView().findViewById<Button>(ViewIds.openPageButton)!!.setOnClickListener {
            // The typed path is trimmed, so leading and trailing spaces never reach openPage.
            viewModel.openPage(requireView().findViewById<EditText>(ViewIds.pagePathEditText)!!.getTrimmedText())
        }

        setupPagesList()
        setupConfigSwitch()
        setupSwitchCompat()
    }

    /**
     * Allows us to retrieve the current contents of the EditText as a String,
     * trimming any extra whitespace.
     */
    private fun EditText.getTrimmedText(): String = text.toString().trim()

    /**
     * Hides the keyboard unless [isVisible] is true.
     */
    private fun Fragment.hideKeyboard(isVisible: Boolean) {
        // A true isVisible means the view model wants the keyboard kept, so nothing is done.
        if (isVisible) return
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // isAcceptingText is true only while a view is connected for text input, so the hide call
        // is skipped when no editor is active. When no view has focus there is no window token and
        // nothing is hidden.
        if (imm.isAcceptingText) {
            activity?.currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        }
    }

    /**
     * Observes the value of the [liveData] and refreshes the view [EditText].
     */
    private fun bindText(liveData: MutableLiveData<String>, editText: EditText) {
        // Each emission replaces whatever the user has typed in that field.
        liveData.observe(viewLifecycleOwner) { text ->
            editText.setText(text)
        }
    }

    /**
     * Shows errors to the user via [TextInputLayout.setError].
     */
    private fun bindError(liveData: MutableLiveData<Int>, textLayout: TextInputLayout) {
        // The emitted value must be a valid string resource id, because getString resolves it
        // here.
        liveData.observe(viewLifecycleOwner) { stringResId ->
            textLayout.error = getString(stringResId)
        }
    }

    private fun setupPagesList() {
        val pages = viewModel.pageLinks(context)
        val adapter = PageListAdapter(pages)

        val cardPagesList = requireView().findViewById<View>(ViewIds.cardPagesList)!!
        // With zero page links the whole card is hidden: an empty array gives View.GONE, and one
        // or more links give View.VISIBLE.
        val isPageArrayNotEmpty = adapter.pageList.isNotEmpty()
        cardPagesList.visibility = if (isPageArrayNotEmpty) View.VISIBLE else View.GONE

        val pagesRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.pagesList)!!
        // The list is vertical and not reversed, so links appear top to bottom in array order.
        pagesRecyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        pagesRecyclerView.adapter = adapter

        // The listener is set after the adapter is attached. The row click handlers look it up
        // only when tapped, so rows bound earlier still reach openPage.
        adapter.setListener(object : PageListAdapter.OnPageClickListener {
            override fun onPageClick(pageLink: String) {
                viewModel.openPage(pageLink)
            }
        })
    }

    private fun setupConfigSwitch() {
        requireView().findViewById<Switch>(ViewIds.configSwitch)!!.apply {
            // The stored state is applied before the listener is attached, so restoring it does
            // not echo back into setConfigSwitchChecked.
            isChecked = viewModel.isConfigSwitchChecked()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.setConfigSwitchChecked(isChecked)
            }
        }
    }

    private fun setupSwitchCompat() {
        requireView().findViewById<SwitchCompat>(ViewIds.switchCompat)!!.apply {
            // Uses the same order as the config switch: initial state first, then the listener.
            isChecked = viewModel.isSwitchCompatChecked()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.setSwitchCompatChecked(isChecked)
            }
        }
    }

    private fun setupRealmDropdown() {
        // Runs each time preprod becomes visible. The set methods replace the previous adapter and
        // listeners rather than adding more, so repeated calls do not stack.
        requireView().findViewById<AutoCompleteTextView>(ViewIds.realmDropdown)!!
            .apply {
                val adapter = ArrayAdapter.createFromResource(
                    requireContext(),
                    ArrayIds.preprodEnvRealms,
                    LayoutIds.dropdownItem
                )

                setAdapter(adapter)

                // Opens the full suggestion list on focus, so a realm can be picked without
                // typing.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        showDropDown()
                    }
                }

                setOnItemClickListener { _, _, position, _ ->
                    val selection = getAdapter().getItem(position).toString()
                    // Only a tapped row's text is sent to selectRealm, so typed text that matches
                    // no item never reaches it.
                    viewModel.selectRealm(selection)
                }
            }
    }

    private fun observePreprodVisibility() {
        // The realm list is pushed to the view model on every bind, before the visibility observer
        // starts.
        viewModel.setPreprodRealms(resources.getStringArray(ArrayIds.preprodEnvRealms))

        viewModel.preprodVisible()
            .observe(viewLifecycleOwner) { isVisible ->
                if (isVisible) {
                    // Showing the preprod section also loads the proxy and site arrays into the
                    // view model and rebuilds the realm dropdown, so those arrays are supplied
                    // only while preprod is visible.
                    requireView().findViewById<TextInputLayout>(ViewIds.preprodLayout)!!.visibility = View.VISIBLE
                    viewModel.setPreprodProxies(resources.getStringArray(ArrayIds.preprodEnvProxy))
                    viewModel.setPreprodSites(resources.getStringArray(ArrayIds.preprodEnvSite))
                    setupRealmDropdown()
                } else {
                    // Hiding leaves the preprod values already handed to the view model in place.
                    requireView().findViewById<TextInputLayout>(ViewIds.preprodLayout)!!.visibility = View.GONE
                }
            }
    }

    private fun setupServerUrlDropdown() {
        requireView().findViewById<AutoCompleteTextView>(ViewIds.serverUrlDropdown)!!
            .apply {
                // Suggestions come from the preprodEnvUrls array and are filtered as the user
                // types. A picked suggestion only fills the field, which saveConfig reads on save.
                val adapter = ArrayAdapter.createFromResource(
                    requireContext(),
                    ArrayIds.preprodEnvUrls,
                    LayoutIds.dropdownItem
                )
                setAdapter(adapter)

                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        showDropDown()
                    }
                }
            }
    }
}
