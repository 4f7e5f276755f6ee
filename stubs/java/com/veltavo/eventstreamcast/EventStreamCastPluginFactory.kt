// Stand-in for the event-stream cast plug-in factory (no cast in the stand-in).
package com.veltavo.eventstreamcast

class EventStreamCastPluginFactory
