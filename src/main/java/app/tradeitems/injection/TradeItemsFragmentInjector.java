package app.tradeitems.injection;

import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.MembersInjector;

/**
 * Static setters that write the fragment's dorviVo and drawerCommunicator fields directly; each call
 * replaces any value already there.
 */
public abstract class TradeItemsFragmentInjector implements MembersInjector<TradeItemsFragment> {
  public static void injectDorviVo(TradeItemsFragment instance, TradeItemsDorviVo flow) {
    instance.dorviVo = flow;
  }

  public static void injectDrawerCommunicator(TradeItemsFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }
}
