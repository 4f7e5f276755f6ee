/*
 * Turns HDMI audio plug broadcasts into a stream of plug-state values for subscribers.
 */
package com.veltavo.tve.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Passes on the HDMI audio plug state of each plug broadcast: 1 plugged, 0 unplugged, -1 unknown.
 */
class HdmiAudioReceiver : BroadcastReceiver() {

    private val audioPlugState = PublishSubject.create<Int>()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_HDMI_AUDIO_PLUG) {
            // Broadcasts with any other action are ignored.
            audioPlugState.onNext(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1))
        }
    }

    /**
     * hide() returns a read-only view, so subscribers can't push values into the subject.
     */
    fun audioPlugStateObservable(): Observable<Int> = audioPlugState.hide()
}
