package tipping

/** The icon the reader shows beside a tipping message: the plain one, or the percent sign. */
enum class ConfigOption {
    DefaultIcon,
    PercentIcon
}
