/*
 * Provides the screen for creating a new ware or editing an existing one, selected by whether a
 * "ware" parcelable is present in the arguments. onViewCreated binds the form, fills it from the
 * edited ware or from defaults, and then captures a baseline through createWare. Save, delete and
 * photo actions send their results back through onActivityResult and onLoadFinished. Back
 * navigation compares the form against that baseline in isModified and asks for confirmation when
 * something differs. Category creation is handed off to FrgEditWareCategory, and the created
 * category is picked up again in onResume from the activity intent.
 */
package com.valsalia.sale.fragments.items;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.server.NoNetworkException;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.GalleryIntentFactory;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.WareCategoryAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.PaletteColor;
import com.valsalia.sale.data.Shape;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.response.PriceListResponse;
import com.valsalia.sale.utils.AvatarLoader;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.FabScrollHelper;
import com.valsalia.sale.utils.PriceTextWatcher;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.ActionMenu;
import com.valsalia.sale.view.checkable.PaletteRadioGroup;
import com.valsalia.sale.view.checkable.ShapesRadioGroup;
import com.valsalia.sale.view.checkable.common.CheckBoxView;
import com.valsalia.sale.view.containers.TaxGridView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FrgEditWare extends CommonFragment implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, LoadCallback<PriceListResponse> {
    /**
     * The intent bundle extra under which a newly created category is passed back to this screen;
     * onResume reads it and then clears it.
     */
    public static final String BUNDLE_EXTRA_EDIT_WARE_CREATE_NEW_CAT_KEY = "frg_edit_ware_bundle_extra_key";
    public static final String WARE_CATEGORY_SERIALIZABLE_CREATE_KEY = "frg_edit_ware_serializable_create_key";
    /**
     * Used as both the key and the value of the argument that tells FrgEditWareCategory to run in
     * creation mode.
     */
    public static final String CREATE_NEW_CATEGORY_COMMAND = "frg_edit_ware_create_new_category_key";

    public static File AVATAR_FILE;

    private EditText etTitle, etPrice, etArticle, etBarcode;
    private CheckBoxView flcIsFavorite;
    private ShapesRadioGroup shapesGroup;
    private PaletteRadioGroup paletteGroup;
    private RadioButton rbColor, rbImage, rbCategoryColor, rbWeighItem;
    private RadioGroup rgWeighOrPiece;
    private Spinner spnrCategory;
    private Bitmap imgBmp;
    private String imgUrl;
    private View pictureContainer, wareImageContainer, shapesContainer, wareImageContainerWithPhoto, wareImageContainerWithoutPhoto;
    private ImageView ivWareImg;
    /**
     * The ware being edited, or null when creating. getTitle, the delete button, save and the
     * unsaved-changes check all branch on this null.
     */
    private Ware editableWare;
    /**
     * A snapshot of the form taken at the end of onViewCreated. isModified compares against it
     * when no ware is being edited.
     */
    private Ware emptyWare;
    private WareCategoryAdapter adapter;

    /**
     * The category that the spinner last reported as selected. It may be null for the "no
     * category" row, or it may be the create entry with id -1.
     */
    private WareCategory currentWareCategory;

    private TaxGridView taxGridView;
    /**
     * The taxes shown as selected in the tax grid. It is seeded only on a fresh start: from the
     * edited ware's taxes, or from the default taxes when creating.
     */
    private List<Tax> ourTaxList = new ArrayList<>();
    private PriceTextWatcher priceWatcher;

    /**
     * Request codes that route results from the gallery, the camera and the two confirm dialogs
     * through onActivityResult.
     */
    private final int REQUEST_CODE_WARE_IMAGE = 100;
    private final int REQUEST_DELETE_WARE = 101;
    private final int REQUEST_UNSAVED_CHANGES = 102;
    private final int RESULT_CAMERA = 103;
    private boolean isNewItem = false;

    @Override
    public String getTitle() {
        // The title depends on editableWare, so it is correct only after onCreateView has read the
        // arguments.
        return ResourceUtils.getString(editableWare == null ? R.string.goods_creation : R.string.goods_editing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Edit mode is decided only by the presence of the "ware" argument. With no arguments at
        // all, the screen creates a new item.
        if (getArguments() != null && getArguments().containsKey("ware")) {
            isNewItem = false;
            editableWare = getArguments().getParcelable("ware");
        } else {
            isNewItem = true;
        }

        return inflater.inflate(R.layout.frg_edit_ware, container, false);
    }

    @Override
    public void onViewCreated(final View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        etTitle = (EditText) root.findViewById(R.id.frg_edit_ware_et_title);
        etPrice = (EditText) root.findViewById(R.id.frg_edit_ware_et_price);
        etArticle = (EditText) root.findViewById(R.id.frg_edit_ware_et_article);
        etBarcode = (EditText) root.findViewById(R.id.frg_edit_ware_et_barcode);
        spnrCategory = (Spinner) root.findViewById(R.id.frg_edit_ware_spnr_category);
        RadioGroup rgPicture = (RadioGroup) root.findViewById(R.id.frg_edit_ware_rbg_picture);
        rbImage = (RadioButton) root.findViewById(R.id.frg_edit_ware_rb_image);
        rbColor = (RadioButton) root.findViewById(R.id.frg_edit_ware_rb_color);
        rbCategoryColor = (RadioButton) root.findViewById(R.id.frg_edit_ware_rb_category_color);
        pictureContainer = root.findViewById(R.id.frg_edit_ware_picture_container);
        wareImageContainer = root.findViewById(R.id.frg_edit_ware_ware_img_container);
        wareImageContainerWithPhoto = root.findViewById(R.id.frg_edit_ware_ware_img_container_with_photo);
        wareImageContainerWithoutPhoto = root.findViewById(R.id.frg_edit_ware_ware_img_container_without_photo);
        ivWareImg = (ImageView) root.findViewById(R.id.frg_edit_ware_iv_ware_img);
        paletteGroup = (PaletteRadioGroup) root.findViewById(R.id.frg_edit_ware_main_color_container);
        shapesGroup = (ShapesRadioGroup) root.findViewById(R.id.frg_edit_ware_flcg_figures);
        shapesContainer = root.findViewById(R.id.frg_edit_ware_figure_container);
        flcIsFavorite = (CheckBoxView) root.findViewById(R.id.frg_edit_ware_cb_favorite);
        rbWeighItem = (RadioButton) root.findViewById(R.id.frg_edit_ware_radio_button_weighted);
        rgWeighOrPiece = (RadioGroup) root.findViewById(R.id.frg_edit_ware_radio_group);

        // Position 0 holds null and means "no category". onItemSelected hides the category-colour
        // option for it, and onResume resets to it.
        List<WareCategory> list = new ArrayList<>();
        list.add(null);
        // The create entry is added only when arguments exist and the createWareInCategory flag is
        // false. With null arguments no create entry appears.
        if(getArguments() != null && !getArguments().getBoolean("createWareInCategory")) {
            // entry with id -1 opens the new category screen when selected
            WareCategory c = new WareCategory();
            c.setCategoryId(-1);
            list.add(c);
        }
        list.addAll(AppState.getInstance().getWareCategories());
        adapter = new WareCategoryAdapter(list);
        spnrCategory.setAdapter(adapter);

        int columnsCount = ResourceUtils.getInteger(R.integer.color_palette_row_count);
        int columnsShape = ResourceUtils.getInteger(R.integer.shape_palette_row_count);

        // The palette and the shape picker are laid out with one cell per enum constant, and the
        // column counts come from resources.
        paletteGroup.layoutColors(PaletteColor.values().length, columnsCount, ResourceUtils.getDimension(R.dimen.common_padding_large));
        shapesGroup.layoutShapes(Shape.values().length, columnsShape, ResourceUtils.getDimension(R.dimen.common_padding_large));

        spnrCategory.setOnItemSelectedListener(this);
        // The touch listener only hides the keyboard, and the selection listener does the real
        // work.
        spnrCategory.setOnTouchListener(this);
        rgPicture.setOnCheckedChangeListener(this);

        // The delete button is shown only when editing. On phones it is tied to the scroll view
        // through FabScrollHelper.
        if (editableWare != null) {
            FloatingActionButton btnDelete = (FloatingActionButton) root.findViewById(R.id.frg_edit_ware_fab_remove);

            if(!AppUtils.isTablet())
                FabScrollHelper.attach(btnDelete, (ScrollView) root.findViewById(R.id.frg_edit_ware_scroll), root);
            
            btnDelete.setOnClickListener(this);
            btnDelete.setVisibility(View.VISIBLE);
        }

        // A fresh start fills the form from the ware or from the defaults. After recreation, only
        // the image is redrawn from the imgBmp and imgUrl fields.
        if (savedInstanceState == null) {
            if (editableWare != null) {
                fillFields(editableWare);
            } else {
                if(getArguments() != null) {
                    if(getArguments().containsKey("frg_edit_ware_category_ware_category_key")) {
                        WareCategory categoryFromArgs = getArguments().getParcelable("frg_edit_ware_category_ware_category_key");
                        // A category passed in the arguments but missing from the adapter is
                        // appended first, so that findPosition returns a real index rather than -1
                        // when it is selected.
                        if(adapter.findPosition(categoryFromArgs) == -1)
                            adapter.addCategory(categoryFromArgs);
                        spnrCategory.setSelection(adapter.findPosition(categoryFromArgs));
                    }
                }
                paletteGroup.clearSelection();
                shapesGroup.clearSelection();
                // A new ware gets its article pre-filled from the stored "autoWareArticle"
                // preference counter.
                etArticle.setText(String.valueOf(AppPreferences.getLong("autoWareArticle")));
            }
        } else {
            fillImg();
        }

        ivWareImg.setOnClickListener(this);
        flcIsFavorite.setOnClickListener(this);
        root.findViewById(R.id.frg_edit_ware_btn_get_img_from_memory_with_photo).setOnClickListener(this);
        root.findViewById(R.id.frg_edit_ware_btn_get_img_from_memory_without_photo).setOnClickListener(this);
        root.findViewById(R.id.frg_edit_ware_btn_make_img_with_photo).setOnClickListener(this);
        root.findViewById(R.id.frg_edit_ware_btn_make_img_without_photo).setOnClickListener(this);
        root.findViewById(R.id.frg_edit_ware_btn_delete_img).setOnClickListener(this);
        // The price watcher runs unformatted and caps the length from resources. Its zero-value
        // listener clears the field instead of leaving a zero.
        priceWatcher = new PriceTextWatcher(etPrice, ResourceUtils.getInteger(R.integer.max_ware_price_length));
        priceWatcher.setFormatted(false);
        priceWatcher.setZeroValueListener(deleteZeroValueListener);

        etPrice.addTextChangedListener(priceWatcher);

        LinearLayout taxGridlayout = (LinearLayout) root.findViewById(R.id.frg_edit_ware_tax_grid_layout);
        View vTitle = getActMain().findViewById(R.id.act_main_toolbar_title);
        vTitle.setVisibility(View.VISIBLE);
        // The tax section is hidden when no taxes exist, and taxGridView then stays null.
        // createWare checks for this before reading taxes.
        if (AppState.getInstance().getTaxList().isEmpty()) {
            taxGridlayout.setVisibility(View.GONE);
        } else {
            taxGridlayout.setVisibility(View.VISIBLE);
            taxGridView = new TaxGridView(getContext());
            // On recreation (savedInstanceState non-null) ourTaxList is left empty before it is
            // handed to the grid.
            if (savedInstanceState == null && editableWare != null)
                ourTaxList.addAll(editableWare.getTaxes().values());
            else if (savedInstanceState == null && editableWare == null)
                ourTaxList.addAll(AppState.getInstance().getDefaultTaxes());
            taxGridView.setTaxes(AppState.getInstance().getTaxList(), ourTaxList);
            taxGridView.setPadding(ResourceUtils.getDimension(R.dimen.common_padding_xlarge), 0, ResourceUtils.getDimension(R.dimen.common_padding_xlarge), 0);
            taxGridlayout.addView(taxGridView);
        }

        // The baseline must be taken after fillFields, the default settings and the tax grid
        // setup, because createWare reads all of those views. Taken earlier, it would differ from
        // the visible form.
        emptyWare = createWare();

        if(isNewItem)
            AnalyticHelper.get().logEvent("create_item_screen", Bundle.EMPTY);
        else
            AnalyticHelper.get().logEvent("edit_item_screen", Bundle.EMPTY);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_button, menu);

        // The menu item's action view is a custom ActionMenu set to SAVE. Its click comes back to
        // onClick as menu_button.
        ActionMenu actionMenu = (ActionMenu) menu.findItem(R.id.menu_button).getActionView();
        actionMenu.setType(ActionMenu.Type.SAVE);
        if(AppUtils.isTablet())
            actionMenu.setPadding(ResourceUtils.getDimension(R.dimen.common_padding_xxlarge), 0, 0, 0);
        actionMenu.setOnClickListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onLoadFinished(Exception e, PriceListResponse data, Bundle extras) {
        if(e != null) {
            // A NoNetworkException wrapped as the cause gets a connection toast. Any other error
            // is shown through showError, and the screen stays open.
            if (e.getCause() instanceof NoNetworkException) {
                AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.error_no_connection), Toast.LENGTH_LONG);
            }
            else
                AppUtils.showError(App.getAppContext(), e);
        }
        else if(data instanceof PriceListResponse){
            // If the server reports a duplicate article, the user is told and the screen stays
            // open so the article can be changed.
            if(data.duplicateArticle) {
                AppUtils.showToast(App.getAppContext(), ResourceUtils.getString(R.string.error_this_article_already_exists_in_other_good), Toast.LENGTH_LONG);
                return;
            }
            // For a newly created ware, the favorite state is applied to the copy held in
            // AppState, looked up by the id that the server returned.
            if(editableWare == null && flcIsFavorite.isChecked() && data.ware != null) {
                Ware w = AppState.getInstance().getWareById(data.ware.getId());
                if (w != null)
                    w.updateFavorite(true);
            }

            // The "created" toast appears only when the screen was opened for a specific category.
            // In every non-error, non-duplicate case the screen then finishes.
            if(getArguments() != null && getArguments().containsKey("frg_edit_ware_category_ware_category_key")) {
                AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.good_is_created), Toast.LENGTH_LONG);
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the current image and the dialogs' effects stay
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_WARE_IMAGE) {
                imgBmp = AvatarLoader.getImageFromIntent(App.getAppContext(), data);

                if (imgBmp != null) {
                    ivWareImg.setImageBitmap(imgBmp);

                    handleWareImageContainerState(true);
                } else
                    AppUtils.showToast(App.getAppContext(), getString(R.string.error_image_upload), Toast.LENGTH_LONG);

            }else  if (requestCode == RESULT_CAMERA) {
                // The camera result is read as the small bitmap under the "data" extra, because
                // the capture intent is started without an output file.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                imgBmp = thumbnail;
                if (imgBmp != null) {
                    ivWareImg.setImageBitmap(imgBmp);

                    handleWareImageContainerState(true);
                } else
                    AppUtils.showToast(App.getAppContext(), getString(R.string.error_image_upload), Toast.LENGTH_LONG);

            }
            else if (requestCode == REQUEST_DELETE_WARE) {
                // Confirm dialogs return the pressed button under "args_which_button_key". Only
                // the positive button triggers the delete.
                int r = data.getExtras().getInt("args_which_button_key");

                if (r == Dialog.BUTTON_POSITIVE) {
                    AnalyticHelper.get().logEvent("delete_item", Bundle.EMPTY);

                    // The deletion runs in a ServerRequestTask, and its response comes back to
                    // onLoadFinished, which closes the screen on success.
                    new ServerRequestTask(getActivity()) {
                        @Override
                        protected Object doInBackground() throws Exception {
                            return request();
                        }

                        protected PriceListResponse request() throws Exception {
                            return Sync.wareSync.delete(editableWare);
                        }
                    }.execute(this);

                }
            }else if(requestCode == REQUEST_UNSAVED_CHANGES) {
                int r = data.getExtras().getInt("args_which_button_key");
                if(r == Dialog.BUTTON_POSITIVE) {
                    FragmentManager fragmentManager = getActMain().getSupportFragmentManager();

                    // Leaving without saving pops the back stack, but only if an entry exists and
                    // the main container holds a fragment.
                    if (fragmentManager.getBackStackEntryCount() > 0 && fragmentManager.findFragmentById(R.id.act_main_fragment_container) != null) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Any ConfirmDialog still showing, looked up by its class tag, is dismissed before the
        // fragment stops.
        if (getFragmentManager().findFragmentByTag(AppUtils.getTag(ConfirmDialog.newInstance(null, null).getClass())) != null)
            ((BaseDialogFragment)getFragmentManager().findFragmentByTag(AppUtils.getTag(ConfirmDialog.newInstance(null, null).getClass()))).getDialog().dismiss();

        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_edit_ware_fab_remove:
                ConfirmDialog cd = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_remove_ware),
                        ResourceUtils.getString(R.string.current_ware_will_be_deleted));
                cd.show(this, REQUEST_DELETE_WARE, AppUtils.getTag(cd.getClass()));
                break;

            case R.id.frg_edit_ware_btn_get_img_from_memory_with_photo:
            case R.id.frg_edit_ware_btn_get_img_from_memory_without_photo:
                // From API 16 the gallery pick first asks for READ_EXTERNAL_STORAGE through
                // Dexter. Older versions open the chooser directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Dexter.withActivity(getActivity())
                            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    Intent i = GalleryIntentFactory.create();
                                    startActivityForResult(Intent.createChooser(i,
                                            ResourceUtils.getString(R.string.choose_a_picture)), REQUEST_CODE_WARE_IMAGE);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    AppUtils.showToast(App.getAppContext(), getString(R.string.you_dont_have_permission_to_read_storage), Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) { token.continuePermissionRequest(); }
                            })
                            .withErrorListener(error -> AppUtils.logError(error.name()))
                            .check();
                } else {
                    startActivityForResult(Intent.createChooser(GalleryIntentFactory.create(), ResourceUtils.getString(R.string.choose_a_picture)), REQUEST_CODE_WARE_IMAGE);
                }
                break;
            case R.id.frg_edit_ware_btn_make_img_with_photo:
            case R.id.frg_edit_ware_btn_make_img_without_photo:
                // Dexter's onSameThread makes the camera permission callbacks run on the calling
                // thread.
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CAMERA)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The capture intent is started only if some activity can handle
                                // it. Otherwise the tap does nothing.
                                if (cameraIntent.resolveActivity(getActMain().getPackageManager()) != null) {
                                    startActivityForResult(cameraIntent, RESULT_CAMERA);
                                }
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                AppUtils.showToast(App.getAppContext(), getString(R.string.you_dont_have_permission_to_use_camera), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) { token.continuePermissionRequest(); }
                        })
                        .onSameThread()
                        .check();
                break;
            case R.id.frg_edit_ware_btn_delete_img:
                // Clearing both imgUrl and imgBmp means createWare sends no image, even if the
                // image option stays checked.
                imgUrl = null;
                imgBmp = null;
                ivWareImg.setImageResource(R.drawable.img_empty_image);
                handleWareImageContainerState(false);
                break;
            case R.id.frg_edit_ware_cb_favorite:
                // For an existing ware the favorite change is applied at once, not on save. For a
                // new ware it is applied in onLoadFinished after creation.
                if(editableWare != null)
                    editableWare.updateFavorite(flcIsFavorite.isChecked());
                break;
            case R.id.menu_button:
                // Both the title and the article must pass the isFilled and isValid checks.
                // Otherwise nothing is saved.
                if(!EmailValidator.isFilled(etTitle) || !EmailValidator.isValid(etTitle))
                    return;

                if(!EmailValidator.isFilled(etArticle) || !EmailValidator.isValid(etArticle))
                    return;

                createWareAndSync();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Image mode shows the photo area and hides the palette and shapes. Colour mode does the
        // reverse. Category-colour mode hides the whole picture area and keeps the shapes.
        switch (checkedId) {
            case R.id.frg_edit_ware_rb_image:
                pictureContainer.setVisibility(View.VISIBLE);
                paletteGroup.setVisibility(View.GONE);
                wareImageContainer.setVisibility(View.VISIBLE);
                shapesContainer.setVisibility(View.GONE);
                break;
            case R.id.frg_edit_ware_rb_color:
                pictureContainer.setVisibility(View.VISIBLE);
                paletteGroup.setVisibility(View.VISIBLE);
                wareImageContainer.setVisibility(View.GONE);
                shapesContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.frg_edit_ware_rb_category_color:
                pictureContainer.setVisibility(View.GONE);
                shapesContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a new Ware from the current state of the form. It serves as the payload for add and
     * update, and as the comparison point in isModified.
     */
    private Ware createWare() {
        String name = etTitle.getText().toString();
        String article = etArticle.getText().toString();
        String barcode = etBarcode.getText().toString();
        boolean isDivisible = flcIsFavorite.isChecked();
        String color = paletteGroup.getColorHex();
        Shape shape = shapesGroup.getShape();
        Ware wr = new Ware();
        wr.setName(name);
        long pr = 0;
        // An empty price gives amount 0 and sets printable. A non-empty price is parsed and
        // printable is left unset. fillFields mirrors this by showing a price only when the ware
        // is not printable.
        if(etPrice.getText().length() > 0)
            pr = AppUtils.parsePrice(etPrice.getText().toString());
        else
            wr.setPrintable(true);
        wr.setAmount(pr);
        wr.setShape(shape);
        wr.setColor(color);
        wr.setDivisible(isDivisible);
        wr.setUseCategoryColor(rbCategoryColor.isChecked());

        // The selected taxes are inserted into the ware's tax map keyed by Tax id.
        if(taxGridView != null && taxGridView.getListForWare() != null)
            CommonUtils.inserterByKey(wr.getTaxes(), Tax::getId).addAll(taxGridView.getListForWare());

        wr.setWeighted(rbWeighItem.isChecked());

        if(currentWareCategory != null)
            wr.setCategoryId(currentWareCategory.getCategoryId());

        wr.setArticle(article);
        wr.setBarcode(barcode);

        // An image is attached only in image mode. A newly chosen bitmap is encoded and takes
        // priority over a URL already kept from the server.
        if (rbImage.isChecked()) {
            if (imgBmp != null)
                wr.setImage(AvatarLoader.encode(imgBmp));
            else if (imgUrl != null)
                wr.setImgUrl(imgUrl);
        }
        return wr;
    }

    /**
     * Compares the current form with editableWare, or with the emptyWare baseline, and stops at
     * the first difference. For example, old tax keys {1,2} and current keys {1} fail the second
     * containsAll check and count as modified.
     */
    private boolean isModified() {
        Ware currentData = createWare(), oldData;
        Map<?, ? extends Tax> currentTaxList = currentData.getTaxes(), newTaxList;
        if(editableWare != null) {
            oldData = editableWare;
            newTaxList = editableWare.getTaxes();
        }
        else {
            oldData = emptyWare;
            newTaxList = emptyWare.getTaxes();
        }

        if(!oldData.getName().equals(currentData.getName()))
            return true;

        if(!oldData.getArticle().equals(currentData.getArticle()))
            return true;

        // A null barcode on the old side counts as "", so an empty field does not count as a
        // change.
        if(!(oldData.getBarcode() == null ? "" : oldData.getBarcode()).equals(currentData.getBarcode()))
            return true;

        if(oldData.isDivisible() != currentData.isDivisible())
            return true;

        // Colour counts only when the ware uses neither category colour nor an image URL.
        if(!currentData.isUseCategoryColor() && (currentData.getImageUrl() == null || currentData.getImageUrl().trim().isEmpty()) && !oldData.getColor().equals(currentData.getColor()))
            return true;
        if(oldData.getShape() != currentData.getShape())
            return true;
        if(oldData.getCategoryId() != currentData.getCategoryId())
            return true;
        // The category-colour flag counts only when a category with id above 0 is set and there is
        // no image URL.
        if((currentData.getCategoryId() > 0 && (currentData.getImageUrl() == null || currentData.getImageUrl().trim().isEmpty())) && oldData.isUseCategoryColor() != currentData.isUseCategoryColor())
            return true;
        if(oldData.isEnabled() != currentData.isEnabled())
            return true;
        if(oldData.getAmount() != currentData.getAmount())
            return true;
        // Images are compared only by whether an image URL is present on each side, not by
        // content.
        if(((oldData.getImageUrl() == null || oldData.getImageUrl().trim().isEmpty()) ? 1 : 0) != ((currentData.getImageUrl() == null || currentData.getImageUrl().trim().isEmpty()) ? 1 : 0))
            return true;
        if(!newTaxList.keySet().containsAll(currentTaxList.keySet()) || !currentTaxList.keySet().containsAll(newTaxList.keySet()))
            return true;

        return false;
    }

    private void createWareAndSync() {
        Ware wr = createWare();

        Bundle bundle = new Bundle();
        // The analytics parameters describe the saved ware: sold by weight or each, barcode and
        // taxes present, image or colour, and the colour hex when no image is used.
        bundle.putString("sold_by", wr.isEnabled() ? "Weight" : "Each");
        bundle.putString("barcode", wr.getBarcode() != null && !wr.getBarcode().isEmpty() ? "Filled" : "Blank");
        bundle.putString("tax_applied", wr.getTaxes().isEmpty() ? "No" : "Yes");
        bundle.putString("representation_on_pos", rbImage.isChecked() ? "Image" : "Color");
        if(!rbImage.isChecked())
            bundle.putString("color", paletteGroup.getColorHex());
        bundle.putString("shape", shapesGroup.getShape().name());

        if (editableWare != null) {
            AnalyticHelper.get().logEvent("item_edited", bundle);
        }
        else {
            AnalyticHelper.get().logEvent("item_created", bundle);
        }

        if (editableWare != null) {
            // The update reuses the edited ware's id on the freshly built object, so the server
            // updates the existing record.
            wr.setId(editableWare.getId());

            new ServerRequestTask(getActivity()) {
                @Override
                protected Object doInBackground() throws Exception {
                    return request();
                }

                protected PriceListResponse request() throws Exception {
                    return Sync.wareSync.update(wr);
                }
            }.execute(this);
        } else {
            new ServerRequestTask(getActivity()) {
                @Override
                protected Object doInBackground() throws Exception {
                    return request();
                }

                protected PriceListResponse request() throws Exception {
                    return Sync.wareSync.add(wr);
                }
            }.execute(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press while the confirm dialog is shown. The actual pop
        // happens in onActivityResult when the positive button is pressed.
        if(isModified()) {
            ConfirmDialog.newInstance(ResourceUtils.getString(R.string.unsaved_changes),
                    ResourceUtils.getString(R.string.are_you_sure_exit_without_saving_changes),
                    ResourceUtils.getString(R.string.go_on), ResourceUtils.getString(R.string.cancel_text), null)
                    .showForResult(this, REQUEST_UNSAVED_CHANGES, AppUtils.getTag(ConfirmDialog.class));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onHomeBtnPressed() {
        // The toolbar home button goes through the same unsaved-changes check.
        return onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        currentWareCategory = (WareCategory) parent.getItemAtPosition(position);
        if(currentWareCategory != null) {
            rbCategoryColor.setVisibility(View.VISIBLE);
        } else {
            rbCategoryColor.setVisibility(View.GONE);
            if(rbCategoryColor.isChecked())
                rbColor.setChecked(true);
        }

        // Choosing the id -1 entry opens category creation. onResume later moves the selection off
        // that entry.
        if(currentWareCategory != null && currentWareCategory.getCategoryId() == -1L)
            crateNewCategory();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A category created on the other screen arrives as an intent extra. It is cleared
        // immediately by replacing the intent, so it is not applied again on the next resume.
        if(getActMain().getIntent().getBundleExtra(BUNDLE_EXTRA_EDIT_WARE_CREATE_NEW_CAT_KEY) != null) {
            currentWareCategory = getActMain().getIntent().getBundleExtra(BUNDLE_EXTRA_EDIT_WARE_CREATE_NEW_CAT_KEY)
                    .getParcelable(WARE_CATEGORY_SERIALIZABLE_CREATE_KEY);

            getActMain().setIntent(new Intent().putExtra(BUNDLE_EXTRA_EDIT_WARE_CREATE_NEW_CAT_KEY, (Bundle) null));
            for(WareCategory cat : AppState.getInstance().getWareCategories()) {
                // The new category is matched with isSameAs against AppState's list and then
                // selected. If nothing matches, the method falls through to the reset below.
                if(cat.isSameAs(currentWareCategory)) {
                    spnrCategory.setSelection(adapter.findPosition(cat));
                    AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.category_created), Toast.LENGTH_SHORT);
                    return;
                }
            }
        }

        // Fallback: while the create entry (id -1) is still selected, an edited ware gets its own
        // category back. A new item is reset to position 0, which selects no category and does
        // not open creation again.
        if(currentWareCategory != null && currentWareCategory.getCategoryId() == -1L) {
            if(editableWare != null)
                spnrCategory.setSelection(adapter.findPosition(editableWare.getCategory()));
            else if(currentWareCategory.getCategoryId() == -1L)
                spnrCategory.setSelection(0);
        }
    }

    private void crateNewCategory() {
        // Pushes the category editor onto the activity's stack in creation mode. Its result
        // returns through the activity intent read in onResume.
        FrgEditWareCategory frgEditWareCategory = new FrgEditWareCategory();
        Bundle bundle = new Bundle();
        bundle.putString(CREATE_NEW_CATEGORY_COMMAND, CREATE_NEW_CATEGORY_COMMAND);
        frgEditWareCategory.setArguments(bundle);
        getActMain().pushFragment(frgEditWareCategory);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { /*NOP*/ }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is hidden when the spinner is pressed. Returning false lets the spinner
        // still handle the touch and open.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            AppUtils.hideKeyboard(getActivity().getWindow());

        return false;
    }

    private void fillFields(Ware wr) {
        etTitle.setText(wr.getName());

        // The price is shown only for non-printable wares, which pairs with createWare marking an
        // empty price as printable.
        if(!wr.isPrintable())
            etPrice.setText(AppUtils.formatMoney(wr.getAmount()));

        AppUtils.applyPriceFilter(etPrice, ResourceUtils.getInteger(R.integer.max_ware_price_length));
        paletteGroup.setColor(wr.getColor());
        flcIsFavorite.setChecked(wr.isDivisible());
        rbWeighItem.setChecked(wr.isEnabled());

        if(wr.getCategory() != null)
            spnrCategory.setSelection(adapter.findPosition(wr.getCategory()));

        if(wr.getBarcode() != null)
            etBarcode.setText(wr.getBarcode());

        if(wr.getArticle() != null)
            etArticle.setText(wr.getArticle());

        // Wares with an image URL start in image mode and keep imgUrl, so saving without a new
        // photo sends the same URL back.
        if (wr.getImgUrl() != null) {
            rbImage.setChecked(true);
            Glide.with(ivWareImg.getContext()).load(wr.getImageUrl()).into(ivWareImg);
            handleWareImageContainerState(true);
            imgUrl = wr.getImgUrl();
        } else if(wr.isUseCategoryColor()) {
            rbCategoryColor.setChecked(true);
        }
        else
            rbColor.setChecked(true);
        // The shape is applied last, after the picture mode has been chosen.
        shapesGroup.setShape(wr.getShape());
    }

    private void fillImg() {
        // The newly taken bitmap wins over the stored URL, the same priority createWare uses.
        if (imgBmp != null) {
            ivWareImg.setImageBitmap(imgBmp);
            handleWareImageContainerState(true);
        } else if (imgUrl != null) {
            Glide.with(ivWareImg.getContext()).load(imgUrl).into(ivWareImg);
            handleWareImageContainerState(true);
        }
    }

    PriceTextWatcher.ZeroValueListener deleteZeroValueListener = new PriceTextWatcher.ZeroValueListener() {
        @Override
        public void onZeroValue() {
            // The watcher is detached while the text is cleared, so this change does not pass back
            // through the watcher, and is then attached again.
            etPrice.removeTextChangedListener(priceWatcher);
            etPrice.setText(null);
            etPrice.addTextChangedListener(priceWatcher);
        }
    };

    private void handleWareImageContainerState(boolean isWithPhoto) {
        // Exactly one of the two image containers is visible at a time: the one with the photo or
        // the one without.
        wareImageContainerWithPhoto.setVisibility((isWithPhoto) ? View.VISIBLE : View.GONE);
        wareImageContainerWithoutPhoto.setVisibility((!isWithPhoto) ? View.VISIBLE : View.GONE);
    }

    /**
     * Can be called from outside the fragment. The null check skips filling the field when the
     * view has not been created yet, but the scan is still logged.
     */
    public void inputBarcodeFromScanner(String barcode) {

        Bundle bundle = new Bundle();
        bundle.putString("barcode", barcode);
        AnalyticHelper.get().logEvent("scan_item_barcode", bundle);
        if (etBarcode != null)
            etBarcode.setText(barcode);
    }
}
