/*
 * Edits a ware category, or creates one, with a name field and a colour palette, and saves it
 * through the category sync in a background request. Saving, opening the ware list, adding a ware
 * and deleting each start a ServerRequestTask with this fragment as callback, and onLoadFinished
 * picks the follow-up from the request's extras and the type of the result. The
 * editableWareCategory field is shared by every step. It is null until a category exists, it
 * decides between add and update, and it becomes the saved category once the ware list or the ware
 * editor is opened from here. Leaving with unsaved changes goes through a confirm dialog whose
 * answer returns in onActivityResult.
 */
package com.valsalia.sale.fragments.items;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valsalia.loyversecommon.server.NoNetworkException;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.PaletteColor;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.other.WareListDialog;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.response.PriceListResponse;
import com.valsalia.sale.server.response.WareCategoriesResponse;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.FabScrollHelper;
import com.valsalia.sale.view.ActionMenu;
import com.valsalia.sale.view.checkable.PaletteRadioGroup;

import java.util.List;

public class FrgEditWareCategory extends CommonFragment implements TextWatcher, View.OnClickListener,
        LoadCallback<LoadResult>, WareListDialog.EditedWaresListener {

    public static final String WARE_CATEGORY_ARGUMENT_KEY = "frg_edit_ware_category_ware_category_key";

    /**
     * Request codes let onActivityResult tell apart the ware list dialog, the delete confirmation
     * and the unsaved-changes confirmation.
     */
    public final int REQUEST_CODE_WARE_LIST = 105;
    private final int REQUEST_DELETE_WARE_CATEGORY = 101;
    private final int REQUEST_UNSAVED_CHANGES = 102;

    private EditText etName;
    private TextView tvWaresAmountInCategory;
    private TextView btnGoodsList;
    private TextView btnAddWare;

    private PaletteRadioGroup paletteGroup;
    /**
     * Null for a new category until the first save that opens the ware list or adds a ware; a
     * non-null value turns later saves into updates and shows the remove button.
     */
    private WareCategory editableWareCategory;
    /**
     * Snapshot of the form taken at the end of onViewCreated; for a new category it is the
     * baseline that isModified compares against.
     */
    private WareCategory emptyWareCategory;
    private boolean isNewCategory = false;

    @Override
    public String getTitle() {
        // The title follows editableWareCategory, not isNewCategory, so it switches to editing
        // once a new category has been saved and assigned.
        return ResourceUtils.getString(editableWareCategory == null ? R.string.category_creation : R.string.category_editing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // A category passed in the arguments means editing; without one the screen creates a new
        // category.
        if (getArguments() != null && getArguments().containsKey(WARE_CATEGORY_ARGUMENT_KEY)) {
            editableWareCategory = (WareCategory) getArguments().getParcelable(WARE_CATEGORY_ARGUMENT_KEY);
            isNewCategory = false;
        } else {
            isNewCategory = true;
        }

        return inflater.inflate(R.layout.frg_edit_ware_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        etName = (EditText) view.findViewById(R.id.frg_edit_ware_category_et_name);
        btnGoodsList =  (TextView) view.findViewById(R.id.frg_edit_ware_category_tv_wares_list);
        btnAddWare =  (TextView) view.findViewById(R.id.frg_edit_ware_category_tv_add_good);

        btnGoodsList.setOnClickListener(this);
        btnAddWare.setOnClickListener(this);

        paletteGroup = (PaletteRadioGroup) view.findViewById(R.id.frg_edit_ware_category_main_container);
        int rowCount = ResourceUtils.getInteger(R.integer.color_palette_row_count);
        paletteGroup.layoutColors(PaletteColor.values().length, rowCount, ResourceUtils.getDimensionPixelSize(R.dimen.common_padding_large));

        // The default colour and the keyboard are applied only on first creation, not when the
        // view is restored; the keyboard opens only for a new category.
        if (savedState == null) {
            paletteGroup.selectDefault();
            if(editableWareCategory == null) {
                AppUtils.showKeyboard(etName);
            }
        }

        // fillFields runs after selectDefault, so an existing category's colour replaces the
        // default selection.
        if (editableWareCategory!= null) {
            fillFields(editableWareCategory);
            FloatingActionButton btnRemove = (FloatingActionButton) view.findViewById(R.id.frg_edit_ware_category_fab_remove);
            // The remove button is tied to the scroll view only on narrow screens.
            if (!AppUtils.isWideScreen()) {
                ScrollView mainScroll = (ScrollView) view.findViewById(R.id.frg_edit_ware_category_scroll);
                FabScrollHelper.attach(btnRemove, mainScroll, view);

            }
            btnRemove.setOnClickListener(this);
            btnRemove.setVisibility(View.VISIBLE);
        }

        tvWaresAmountInCategory = (TextView) view.findViewById(R.id.frg_edit_ware_category_tv_category_goods_amount);
        updateWaresAmountInCategory();

        etName.addTextChangedListener(this);
        updateButtonsColor(etName.getText().toString());
        getActMain().findViewById(R.id.act_main_toolbar_title).setVisibility(View.VISIBLE);

        // Opened from the item editor to create a category for a new item
        if (getArguments() != null && getArguments().getString("frg_edit_ware_create_new_category_key") != null) {
            view.findViewById(R.id.frg_edit_ware_category_ll_container).setVisibility(View.GONE);
        }

        // Taken after the fields are filled and the default colour is selected, so an untouched
        // form counts as unmodified.
        emptyWareCategory = createWareCategory();

        if (isNewCategory) {
            AnalyticHelper.get().logEvent("create_category_screen", Bundle.EMPTY);
        } else {
            AnalyticHelper.get().logEvent("edit_category_screen", Bundle.EMPTY);
        }



    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_button, menu);
        // The save view sends its clicks to onClick, whose menu_button case validates the name and
        // saves.
        ActionMenu save = (ActionMenu) menu.findItem(R.id.menu_button).getActionView();
        if (!AppUtils.isWideScreen()) {
            int extraRightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.common_padding_xxlarge);
            save.setPadding(extraRightMargin, 0, 0, 0);
        }
        save.setType(ActionMenu.Type.SAVE);
        save.setOnClickListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press while the confirm dialog asks; false lets normal
        // back handling close the screen.
        if (isModified()) {

            ConfirmDialog confirm = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.unsaved_changes),
                    ResourceUtils.getString(R.string.are_you_sure_exit_without_saving_changes),
                    ResourceUtils.getString(R.string.go_on), ResourceUtils.getString(R.string.cancel_text), null);

            confirm.show(this, REQUEST_UNSAVED_CHANGES,
                    AppUtils.getTag(ConfirmDialog.class));

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onHomeBtnPressed() {
        // The toolbar home button follows the same unsaved-changes rule as back.
        return onBackPressed();
    }

    private boolean isModified() {
        WareCategory current = createWareCategory();
        // Compares the current form with the category being edited, or with the initial snapshot
        // for a new one. For example, renaming an existing category from "Drinks" to "Juice" makes
        // isSameAs false, so back asks for confirmation.
        WareCategory edited = editableWareCategory == null ? emptyWareCategory : editableWareCategory;

        return edited == null || !edited.isSameAs(current);
    }

    /**
     * Builds a fresh category from the form. The id is copied only when editing, so update targets
     * the same category and isSameAs compares like with like.
     */
    private WareCategory createWareCategory() {
        String name = etName.getText().toString();
        String color = paletteGroup.getColorHex();
        WareCategory category = new WareCategory();
        category.setName(name);
        category.setColor(color);
        if (editableWareCategory != null) {
            category.setCategoryId(editableWareCategory.getCategoryId());
        }
        return category;
    }

    private void createCategoryAndSync(Bundle extras) {
        // The category is built from the form before the task starts, so the request sends what
        // the form held at the moment of the click.
        final WareCategory category = createWareCategory();
        // The extras travel with the task and come back as args in onLoadFinished, where their
        // keys choose what happens after the save.
        new ServerRequestTask<LoadResult>(getActivity()) {
            @Override
            protected LoadResult request() throws Exception {
                LoadResult result;
                if (editableWareCategory != null) {
                    result = Sync.wareCategorySync.update(category);
                } else {
                    result = Sync.wareCategorySync.add(category);
                }
                return result;
            }
        }.execute(this, extras);
    }

    /**
     * Hands the saved category to the activity inside a bundle on its intent, so the item editor
     * that opened this screen can pick it up.
     */
    private void createCategoryForItem(WareCategory category) {
        Intent intent = new Intent();
        Bundle extra = new Bundle();
        extra.putParcelable("frg_edit_ware_serializable_create_key", category);
        intent.putExtra("frg_edit_ware_bundle_extra_key", extra);
        getActMain().setIntent(intent);
    }

    private void createCategoryAndSync() {
        // An empty bundle carries none of the follow-up keys, so a successful save ends in the
        // plain finish branch.
        Bundle bundle = new Bundle();
        createCategoryAndSync(bundle);
    }

    @Override
    public void onLoadFinished(Exception error, LoadResult result, Bundle args) {
        if (error != null) {
            // A missing network is recognised from the error's cause and gets a long toast; any
            // other error goes to the general error display.
            if (error.getCause() instanceof NoNetworkException) {
                AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.error_no_connection),
                        Toast.LENGTH_LONG);
            } else {
                AppUtils.showError(App.getInstance(), error);
            }
        } else {
            // A PriceListResponse result refreshes the ware count when the request came from
            // setEditedWaresList, which sets "updateWares". Otherwise, as after a delete, the
            // screen closes.
            if (result instanceof PriceListResponse) {
                if (args != null && args.containsKey("updateWares")) {
                    updateWaresAmountInCategory();
                } else {
                    finish();
                }
            } else {
                WareCategoriesResponse response = (WareCategoriesResponse) result;
                final WareCategory category;
                // The category is read back from AppState by id. A new category takes the id from
                // the response, so the follow-up screens get the stored copy.
                if (editableWareCategory != null) {
                    category = AppState.getInstance().getCategoryById(editableWareCategory.getCategoryId());
                } else {
                    category = AppState.getInstance().getCategoryById(response.categoryId);
                }
                if (args != null && args.containsKey("createWareInCategory")) {

                    // Opens the ware editor for a new ware in this category. Storing the category
                    // keeps later saves on this screen as updates.
                    if (args.getBoolean("createWareInCategory")) {
                        final FrgEditWare frEd = new FrgEditWare();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("createWareInCategory", true);
                        bundle.putParcelable(WARE_CATEGORY_ARGUMENT_KEY, category);
                        frEd.setArguments(bundle);
                        getActMain().pushFragment(frEd);
                        editableWareCategory = category;
                    }
                } else if (args != null && args.containsKey("openWareList")) {
                    // Shows the ware list for this category and retitles the toolbar, since
                    // getTitle now reports editing.
                    if (args.getBoolean("openWareList")) {
                        final WareListDialog wareDialog = new WareListDialog();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(WARE_CATEGORY_ARGUMENT_KEY, category);
                        wareDialog.setArguments(bundle);
                        wareDialog.show(this, REQUEST_CODE_WARE_LIST,
                                AppUtils.getTag(WareListDialog.class));
                        editableWareCategory = category;
                        getActMain().setToolbarTitle(getTitle());
                    }
                } else {
                    // Opened from the item editor: the saved category, with its server id, is
                    // handed to it once the request has succeeded.
                    if (getArguments() != null && getArguments().getString("frg_edit_ware_create_new_category_key") != null) {
                        createCategoryForItem(category);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_edit_ware_category_fab_remove:

                ConfirmDialog confirm;
                // The remove button is wired only when a category is being edited, so
                // editableWareCategory is set here. With no wares the plain warning is shown;
                // otherwise the message adds the ware count in plural form, for example "has 3
                // goods".
                if (AppState.getInstance().getWaresByCategory(editableWareCategory).size() == 0) {
                    confirm = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_remove_category),
                            ResourceUtils.getString(R.string.current_category_will_be_deleted));
                } else {
                    confirm = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_remove_category),
                            ResourceUtils.getString(R.string.current_category_has) + " " +
                                    ResourceUtils.getQuantityString(R.plurals.goods, AppState.getInstance().getWaresByCategory(editableWareCategory).size()));
                }

                confirm.show(this, REQUEST_DELETE_WARE_CATEGORY,
                        AppUtils.getTag(confirm.getClass()));
                break;

            case R.id.frg_edit_ware_category_tv_wares_list:
                // The ware list and add-ware actions save the category first. Their validation
                // prompts for a name before anything is sent.
                if (EmailValidator.checkFilledWithMessage(etName, ResourceUtils.getString(R.string.please_enter_category_name_first))
                        && EmailValidator.checkValidName(etName)) {
                    Bundle args = new Bundle();
                    args.putBoolean("openWareList", true);
                    createCategoryAndSync(args);
                }
                break;
            case R.id.frg_edit_ware_category_tv_add_good:
                if (EmailValidator.checkFilledWithMessage(etName, ResourceUtils.getString(R.string.please_enter_category_name_first))
                        && EmailValidator.checkValidName(etName)) {
                    Bundle args = new Bundle();
                    args.putBoolean("createWareInCategory", true);
                    createCategoryAndSync(args);
                }
                break;
            case R.id.menu_button:
                // Saving validates without the custom prompt that the ware actions use.
                if (EmailValidator.checkFilled(etName) && EmailValidator.checkValidName(etName)) {
                    createCategoryAndSync();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DELETE_WARE_CATEGORY) {
                // The confirm dialogs report the pressed button under "args_which_button_key";
                // only the positive button acts.
                int actionKey = data.getExtras().getInt("args_which_button_key");
                if (actionKey == DialogInterface.BUTTON_POSITIVE) {
                    // Deletes the category and then fetches the wares in the same background
                    // request, so the result reaching onLoadFinished is that of the fetch.
                    new ServerRequestTask<LoadResult>(getActivity()) {
                        @Override
                        protected LoadResult request() throws Exception {
                            Sync.wareCategorySync.delete(editableWareCategory);
                            return Sync.wareSync.fetch();
                        }
                    }.execute(this);

                }
            } else if (requestCode == REQUEST_CODE_WARE_LIST) {
                // Refreshes the count after the ware list dialog closes with a result.
                updateWaresAmountInCategory();
            } else if (requestCode == REQUEST_UNSAVED_CHANGES) {
                int actionKey = data.getExtras().getInt("args_which_button_key");
                if (actionKey == DialogInterface.BUTTON_POSITIVE) {
                    FragmentManager fm = getActMain().getSupportFragmentManager();
                    // Pops only when the back stack has an entry and the fragment container holds
                    // a fragment.
                    if (fm.getBackStackEntryCount() > 0 && fm.findFragmentById(R.id.act_main_fragment_container) != null) {
                        fm.popBackStack();
                    }
                }
            }
        }
    }

    /**
     * Sets the name and selects the category's colour in the palette.
     */
    private void fillFields(WareCategory wareCategory) {
        etName.setText(wareCategory.getName());
        paletteGroup.setColor(wareCategory.getColor());
    }

    private void updateButtonsColor(String nameValue) {
        // The ware buttons turn accent-coloured once the name has at least one character, and grey
        // otherwise. This is only a visual cue; their clicks still validate the name.
        int btnTextColor = nameValue.length() > 0 ? R.color.primary_color_accent : R.color.grey_inactive;
        btnGoodsList.setTextColor(ResourceUtils.getColor(btnTextColor));
        btnAddWare.setTextColor(ResourceUtils.getColor(btnTextColor));
    }

    /**
     * On narrow screens the count appears in the ware list button, for example "3 of 20". On wide
     * screens a separate text view shows it only for an existing category and is hidden otherwise.
     */
    private void updateWaresAmountInCategory() {
        int waresSize = AppState.getInstance().getWaresByCategory(editableWareCategory).size();
        if (!AppUtils.isWideScreen()) {
            btnGoodsList.setText(ResourceUtils.getString(R.string.goods_in_category_x_from_y,
                    waresSize, AppState.getInstance().getWares().size()));
        } else {
            if (editableWareCategory != null) {
                tvWaresAmountInCategory.setVisibility(View.VISIBLE);
                tvWaresAmountInCategory.setText(ResourceUtils.getString(R.string.goods_in_category_x_from_y,
                        waresSize, AppState.getInstance().getWares().size()));
            } else {
                tvWaresAmountInCategory.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Recolours the buttons after every edit of the name.
        updateButtonsColor(editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void setEditedWaresList(final List<Ware> waresList) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("updateWares", true);
        new ServerRequestTask<LoadResult>(getActivity()) {
            @Override
            protected LoadResult request() throws Exception {
                // The list is copied into an exactly sized array for addAll.
                return Sync.wareSync.addAll(waresList.toArray(new Ware[waresList.size()]));
            }
        }.execute(this, bundle);

    }
}
