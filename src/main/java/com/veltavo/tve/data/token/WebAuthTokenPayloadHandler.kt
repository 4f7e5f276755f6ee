package com.veltavo.tve.data.token

/**
 * Receives the token payload that the web sign-in page hands back. Held by the sign-in view model;
 * the payload itself reaches the app through the web sign-in screen's result.
 */
class WebAuthTokenPayloadHandler
