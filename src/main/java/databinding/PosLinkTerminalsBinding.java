package databinding;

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

/** View binding for the pos_link_terminals layout. */
public final class PosLinkTerminalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button pairButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final SkeletonBinding skeleton;

  @NonNull
  public final RecyclerView terminalList;

  private PosLinkTerminalsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton clearButton, @NonNull TextView messageText, @NonNull Button pairButton, @NonNull ProgressBar progress, @NonNull Button saveButton, @NonNull EditText searchField, @NonNull SkeletonBinding skeleton, @NonNull RecyclerView terminalList) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.messageText = messageText;
    this.pairButton = pairButton;
    this.progress = progress;
    this.saveButton = saveButton;
    this.searchField = searchField;
    this.skeleton = skeleton;
    this.terminalList = terminalList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosLinkTerminalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosLinkTerminalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_link_terminals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosLinkTerminalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.pair_button;
      Button pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeletonIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (skeletonIncludeRoot == null) {
        break missingId;
      }
      SkeletonBinding skeleton = SkeletonBinding.bind(skeletonIncludeRoot);

      id = R.id.terminal_list;
      RecyclerView terminalList = ViewBindings.findChildViewById(rootView, id);
      if (terminalList == null) {
        break missingId;
      }

      return new PosLinkTerminalsBinding((LinearLayout) rootView, clearButton, messageText, pairButton, progress, saveButton, searchField, skeleton, terminalList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
