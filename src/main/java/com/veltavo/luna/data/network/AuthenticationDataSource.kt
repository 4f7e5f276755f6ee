package com.veltavo.luna.data.network

/**
 * Network source of the authentication calls; sign-in goes through the content service client.
 */
class AuthenticationDataSource
