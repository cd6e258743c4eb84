package device2

/** A minimum Android API level a feature needs; [code] is the SDK_INT value. */
class FragmentInjector(val code: Int)
