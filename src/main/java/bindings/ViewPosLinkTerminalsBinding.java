package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the view_pos_link_terminals layout. */
public final class ViewPosLinkTerminalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button clearSearchButton;

  @NonNull
  public final EmptyStoreLayoutBinding emptyStoreLayout;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView terminalsList;

  private ViewPosLinkTerminalsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button clearSearchButton, @NonNull EmptyStoreLayoutBinding emptyStoreLayout, @NonNull LinearLayout errorView, @NonNull TextView messageText, @NonNull ProgressBar progressBar, @NonNull Button saveButton, @NonNull EditText searchInput, @NonNull RecyclerView terminalsList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearSearchButton = clearSearchButton;
    this.emptyStoreLayout = emptyStoreLayout;
    this.errorView = errorView;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
    this.searchInput = searchInput;
    this.terminalsList = terminalsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosLinkTerminalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosLinkTerminalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pos_link_terminals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosLinkTerminalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_search_button;
      Button clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.empty_store_layout;
      View emptyStoreLayoutIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyStoreLayoutIncludeRoot == null) {
        break missingId;
      }
      EmptyStoreLayoutBinding emptyStoreLayout = EmptyStoreLayoutBinding.bind(emptyStoreLayoutIncludeRoot);

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.terminals_list;
      RecyclerView terminalsList = ViewBindings.findChildViewById(rootView, id);
      if (terminalsList == null) {
        break missingId;
      }

      return new ViewPosLinkTerminalsBinding((LinearLayout) rootView, backButton, clearSearchButton, emptyStoreLayout, errorView, messageText, progressBar, saveButton, searchInput, terminalsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
