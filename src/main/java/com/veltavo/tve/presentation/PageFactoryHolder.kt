/*
 * Holds a fixed list of PageComponent instances, exposed as pageFactories.
 */
package com.veltavo.tve.presentation

import com.veltavo.luna.templateengine.PageComponent

class PageFactoryHolder(val pageFactories: List<PageComponent>)
