package com.veltavo.luna.presentation

import androidx.fragment.app.Fragment

/**
 * Base of the SDK's fragments.
 */
abstract class LunaBaseFragment : Fragment()

/**
 * A fragment that holds a back stack of page fragments as its children.
 */
abstract class LunaBaseBackstackHolderFragment : LunaBaseFragment()
