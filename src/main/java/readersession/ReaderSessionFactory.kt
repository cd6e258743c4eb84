package readersession

/**
 * The process-wide source of the card-reader feature's payment sessions. The feature takes the one
 * instance when it is set up and holds it for as long as it runs.
 */
class ReaderSessionFactory private constructor() {

    companion object {
        private val shared by lazy { ReaderSessionFactory() }

        @JvmStatic
        fun getInstance(): ReaderSessionFactory = shared
    }
}
