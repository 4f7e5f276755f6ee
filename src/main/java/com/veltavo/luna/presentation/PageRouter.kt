package com.veltavo.luna.presentation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.tv.presentation.LunaModalActivity

/**
 * An activity that shows requested pages itself ([route] gives false when it can't).
 * [PageRouter.open] sends a request to such an activity, or else opens it in a [LunaModalActivity].
 */
interface PageRouter {
    fun route(request: PageLoadRequest): Boolean

    companion object {
        fun open(context: Context, request: PageLoadRequest) {
            var ctx: Context? = context
            while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
            if ((ctx as? PageRouter)?.route(request) == true) return
            val intent = Intent(context, LunaModalActivity::class.java)
            intent.putExtra(LunaModalActivity.PAGE_LOAD_REQUEST, request as android.os.Parcelable)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun navigate(context: Context, request: PageLoadRequest) = open(context, request)
    }
}
