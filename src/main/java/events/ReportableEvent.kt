package events

/** An event of the SDK's host screen that is worth an analytics report (reported by its class name). */
interface ReportableEvent
