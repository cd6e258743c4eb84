package app.resources;

/** Resource ids (styleable) under the names this package's callers use; the values are the app R's. */
public final class StyleableResources {
    private StyleableResources() {}

    public static final int[] OttoMessageComponent = com.valsalia.R.styleable.OttoMessageComponent;
    public static final int OttoMessageComponent_descriptionContentDescription = com.valsalia.R.styleable.OttoMessageComponent_descriptionContentDescription;
    public static final int OttoMessageComponent_descriptionText = com.valsalia.R.styleable.OttoMessageComponent_descriptionText;
    public static final int OttoMessageComponent_dismissible = com.valsalia.R.styleable.OttoMessageComponent_dismissible;
    public static final int OttoMessageComponent_groupContentDescription = com.valsalia.R.styleable.OttoMessageComponent_groupContentDescription;
    public static final int OttoMessageComponent_leadingIcon = com.valsalia.R.styleable.OttoMessageComponent_leadingIcon;
    public static final int OttoMessageComponent_leadingIconContentDescription = com.valsalia.R.styleable.OttoMessageComponent_leadingIconContentDescription;
    public static final int OttoMessageComponent_leadingIconTint = com.valsalia.R.styleable.OttoMessageComponent_leadingIconTint;
    public static final int OttoMessageComponent_linkButtonContentDescription = com.valsalia.R.styleable.OttoMessageComponent_linkButtonContentDescription;
    public static final int OttoMessageComponent_linkButtonText = com.valsalia.R.styleable.OttoMessageComponent_linkButtonText;
    public static final int OttoMessageComponent_messageStyle = com.valsalia.R.styleable.OttoMessageComponent_messageStyle;
    public static final int OttoMessageComponent_messageType = com.valsalia.R.styleable.OttoMessageComponent_messageType;
    public static final int OttoMessageComponent_titleContentDescription = com.valsalia.R.styleable.OttoMessageComponent_titleContentDescription;
    public static final int OttoMessageComponent_titleText = com.valsalia.R.styleable.OttoMessageComponent_titleText;
    public static final int OttoMessageComponent_trailingIcon = com.valsalia.R.styleable.OttoMessageComponent_trailingIcon;
    public static final int OttoMessageComponent_trailingIconContentDescription = com.valsalia.R.styleable.OttoMessageComponent_trailingIconContentDescription;
    public static final int OttoMessageComponent_trailingIconTint = com.valsalia.R.styleable.OttoMessageComponent_trailingIconTint;
    public static final int illustrationImage = com.valsalia.R.styleable.OttoIllustration_illustrationImage;
    public static final int illustrationStyle = com.valsalia.R.styleable.OttoIllustration_illustrationStyle;
    public static final int[] ottoButton = com.valsalia.R.styleable.OttoButton;
    public static final int[] ottoIllustration = com.valsalia.R.styleable.OttoIllustration;
    public static final int[] presentationArea = com.valsalia.R.styleable.PresentationArea;
    public static final int presentationAreaBasePaddingBottom = com.valsalia.R.styleable.PresentationArea_presentationAreaBasePaddingBottom;
    public static final int presentationAreaBasePaddingLeft = com.valsalia.R.styleable.PresentationArea_presentationAreaBasePaddingLeft;
    public static final int presentationAreaBasePaddingRight = com.valsalia.R.styleable.PresentationArea_presentationAreaBasePaddingRight;
    public static final int presentationAreaBasePaddingTop = com.valsalia.R.styleable.PresentationArea_presentationAreaBasePaddingTop;
    public static final int presentationAreaPaddingBottom = com.valsalia.R.styleable.PresentationArea_presentationAreaPaddingBottom;
    public static final int presentationAreaPaddingLeft = com.valsalia.R.styleable.PresentationArea_presentationAreaPaddingLeft;
    public static final int presentationAreaPaddingRight = com.valsalia.R.styleable.PresentationArea_presentationAreaPaddingRight;
    public static final int presentationAreaPaddingTop = com.valsalia.R.styleable.PresentationArea_presentationAreaPaddingTop;
    public static final int presentationAreaStyle = com.valsalia.R.styleable.PresentationArea_presentationAreaStyle;
    public static final int[] sectionHeader = com.valsalia.R.styleable.SectionHeader;
    public static final int sectionHeaderType = com.valsalia.R.styleable.SectionHeader_sectionHeaderType;
    public static final int ottoButtonType = com.valsalia.R.styleable.OttoButton_ottoButtonType;
    public static final int ottoButtonStyle = com.valsalia.R.styleable.OttoButton_ottoButtonStyle;
}
