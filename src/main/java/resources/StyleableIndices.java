package resources;

/** Attribute indices of the list item component's styleable under the names its attributes class reads. */
public final class StyleableIndices {
    private StyleableIndices() {}

    public static final int StyleableListItem_listItemType = com.valsalia.R.styleable.ListItemComponent_li_listItemType;
    public static final int StyleableListItem_enabled = com.valsalia.R.styleable.ListItemComponent_li_enabled;
    public static final int StyleableListItem_horizontalMode = com.valsalia.R.styleable.ListItemComponent_li_horizontalMode;
    public static final int StyleableListItem_iconSize = com.valsalia.R.styleable.ListItemComponent_li_iconSize;
    public static final int StyleableListItem_leadingAlignment = com.valsalia.R.styleable.ListItemComponent_li_leadingAlignment;
    public static final int StyleableListItem_weight = com.valsalia.R.styleable.ListItemComponent_li_weight;
    public static final int StyleableListItem_leadingIcon = com.valsalia.R.styleable.ListItemComponent_li_leadingIcon;
    public static final int StyleableListItem_backgroundColor = com.valsalia.R.styleable.ListItemComponent_li_backgroundColor;
    public static final int StyleableListItem_title = com.valsalia.R.styleable.ListItemComponent_li_title;
    public static final int StyleableListItem_titleColor = com.valsalia.R.styleable.ListItemComponent_li_titleColor;
    public static final int StyleableListItem_subtitle = com.valsalia.R.styleable.ListItemComponent_li_subtitle;
    public static final int StyleableListItem_subtitleColor = com.valsalia.R.styleable.ListItemComponent_li_subtitleColor;
    public static final int StyleableListItem_endIcon = com.valsalia.R.styleable.ListItemComponent_li_endIcon;
    public static final int StyleableListItem_startIcon = com.valsalia.R.styleable.ListItemComponent_li_startIcon;
    public static final int StyleableListItem_description = com.valsalia.R.styleable.ListItemComponent_li_description;
    public static final int StyleableListItem_descriptionColor = com.valsalia.R.styleable.ListItemComponent_li_descriptionColor;
    public static final int StyleableListItem_accessory = com.valsalia.R.styleable.ListItemComponent_li_accessory;
    public static final int StyleableListItem_badge = com.valsalia.R.styleable.ListItemComponent_li_badge;
    public static final int StyleableListItem_badgeText = com.valsalia.R.styleable.ListItemComponent_li_badgeText;
    public static final int StyleableListItem_badgeColor = com.valsalia.R.styleable.ListItemComponent_li_badgeColor;
    public static final int StyleableListItem_badgeIcon = com.valsalia.R.styleable.ListItemComponent_li_badgeIcon;
    public static final int StyleableListItem_end = com.valsalia.R.styleable.ListItemComponent_li_end;
    public static final int StyleableListItem_secondaryText = com.valsalia.R.styleable.ListItemComponent_li_secondaryText;
    public static final int StyleableListItem_secondaryTextColor = com.valsalia.R.styleable.ListItemComponent_li_secondaryTextColor;
    public static final int StyleableListItem_secondaryIcon = com.valsalia.R.styleable.ListItemComponent_li_secondaryIcon;
    public static final int StyleableListItem_trailing = com.valsalia.R.styleable.ListItemComponent_li_trailing;
    public static final int StyleableListItem_divider = com.valsalia.R.styleable.ListItemComponent_li_divider;
    public static final int StyleableListItem_dividerColor = com.valsalia.R.styleable.ListItemComponent_li_dividerColor;
    public static final int StyleableListItem_label = com.valsalia.R.styleable.ListItemComponent_li_label;
    public static final int StyleableListItem_caption = com.valsalia.R.styleable.ListItemComponent_li_caption;
    public static final int StyleableListItem_hint = com.valsalia.R.styleable.ListItemComponent_li_hint;
    public static final int StyleableListItem_tag = com.valsalia.R.styleable.ListItemComponent_li_tag;
    public static final int StyleableListItem_footer = com.valsalia.R.styleable.ListItemComponent_li_footer;
    public static final int StyleableListItem_header = com.valsalia.R.styleable.ListItemComponent_li_header;
    public static final int StyleableListItem_helper = com.valsalia.R.styleable.ListItemComponent_li_helper;
    public static final int StyleableListItem_overline = com.valsalia.R.styleable.ListItemComponent_li_overline;
}
