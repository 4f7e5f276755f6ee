// Stand-in for the PSM SDK's settings (see com.warnermedia.psm.Psm).
package com.warnermedia.psm.utility.model

enum class Environment { PROD, STAGING }

enum class PrivacyMode { ALL_ID, LIMITED_ID }
