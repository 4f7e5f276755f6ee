package com.veltavo.tve.presentation.fragments

import androidx.fragment.app.Fragment

/**
 * Stands for a side menu item that opens no page of its own, such as sign in.
 */
class DummyMenuItemFragment : Fragment()
