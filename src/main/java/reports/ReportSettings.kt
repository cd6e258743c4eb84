package reports

/**
 * Settings of the sales reports, exposed by the root graph as reportSettings().
 */
interface ReportSettings
