package com.veltavo.luna.domain.usecases

/** Content restriction levels (parental control); not offered on TV. */
class ContentRestrictionLevelsUseCase

/** Pages are read by route through the page fetcher. */
class PageFromUrlUseCase

/** Pages refresh on sign-in and sign-out (see the page view model). */
class PageRefreshStrategyUseCase

/** Show routes are "/show/<alternate id>". */
class ShowRouteUrlUseCase
