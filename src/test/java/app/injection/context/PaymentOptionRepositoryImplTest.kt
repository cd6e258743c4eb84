package app.injection.context

import com.valsalia.domain.MainTabFilter.AllItemsFilter
import com.valsalia.domain.MainTabFilter.DiscountsFilter
import com.valsalia.domain.MainTabFilter.FavoritesFilter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Sale screen > the item tabs it starts with: a tablet also gets Favorites. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PaymentOptionRepositoryImplTest {

    private fun repository() = PaymentOptionRepositoryImpl(RuntimeEnvironment.getApplication())

    @Test
    fun phoneStartsWithAllItemsAndDiscounts() = runBlocking {
        assertEquals(listOf(AllItemsFilter, DiscountsFilter), repository().loadDefaults())
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletAlsoOffersFavorites() = runBlocking {
        assertEquals(listOf(AllItemsFilter, FavoritesFilter, DiscountsFilter), repository().loadDefaults())
    }

}
