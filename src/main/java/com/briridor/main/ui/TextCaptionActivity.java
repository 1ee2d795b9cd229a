/*
 * Lets the user type a caption and pick its typeface, size and colour, then hands those choices
 * back to the calling screen. onCreate loads the style and size string arrays and builds the
 * colour palette. It then wires three grids to adapters that read those same arrays, and adds
 * three tabs whose selection shows exactly one grid at a time. A click on a grid writes the choice
 * into fontStyle, fontSize or txtBrushColor and applies it to the text field at once. The Done
 * action packs the trimmed text and those three fields into a result bundle and finishes the
 * activity.
 */
package com.briridor.main.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syneno.shapecollage.R;

import java.util.ArrayList;

public class TextCaptionActivity extends AppCompatActivity
{

    private FontColorAdapter fontColorAdapter;
    private FontSizeAdapter fontSizeAdapter;
    private FontStyleAdapter fontStyleAdapter;
    /**
     * Text size in sp as passed to setTextSize; starts at 22 and is replaced by a parsed entry of
     * fontSizes when a size is clicked.
     */
    private float fontSize = 22.0f;
    /**
     * Holds either the literal DEFAULT or an asset path taken from fontStyles, and is returned to
     * the caller under the key font.
     */
    private String fontStyle = "DEFAULT";
    /**
     * Boxed colour ints from buildColorList; a grid position indexes straight into this list.
     */
    private ArrayList colorList;
    private String[] fontSizes;
    private String[] fontStyles;
    private GridView gridViewFontColor;
    private GridView gridViewFontSize;
    private GridView gridViewFontStyles;
    private InputMethodManager imm;
    private RelativeLayout lnrKeypad;
    private EditText textEdt;
    /**
     * Current text colour, starting as the white colour resource; it is returned to the caller
     * under the key color.
     */
    private int txtBrushColor;
    private RelativeLayout parentKeypad;
    private TabLayout tabsTxtEditor;
    private ActionBar ab;
    private Toolbar toolbar;

    /**
     * Packs hue in degrees, with saturation and value from 0 to 1, into an opaque ARGB int whose
     * alpha is fixed at 255; for example (0, 1, 1) gives opaque red.
     */
    public static int convertToColorInt(float h, float s, float v)
    {
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return Color.HSVToColor(255, hsv);
    }

    // Palette: full hues, lighter tints, darker shades, then a grey ramp.
    public static ArrayList buildColorList()
    {
        ArrayList colorList = new ArrayList();
        // Hue runs 0, 20, ..., 360 inclusive, so each hue loop takes 19 steps; this first pass
        // adds 19 fully saturated, full-brightness colours.
        for (int angle = 0; angle <= 360; angle += 20)
        {
            colorList.add(Integer.valueOf(convertToColorInt(angle, 1.0f, 1.0f)));
        }
        // Adds three tints per hue at saturation 0.25, 0.5 and 0.75, which makes 57 entries kept
        // in hue order.
        for (int angle2 = 0; angle2 <= 360; angle2 += 20)
        {
            colorList.add(Integer.valueOf(convertToColorInt(angle2, 0.25f, 1.0f)));
            colorList.add(Integer.valueOf(convertToColorInt(angle2, 0.5f, 1.0f)));
            colorList.add(Integer.valueOf(convertToColorInt(angle2, 0.75f, 1.0f)));
        }
        // Adds two shades per hue at value 0.5 and 0.75, which makes 38 more, so 114 coloured
        // entries come before the greys.
        for (int angle3 = 0; angle3 <= 360; angle3 += 20)
        {
            colorList.add(Integer.valueOf(convertToColorInt(angle3, 1.0f, 0.5f)));
            colorList.add(Integer.valueOf(convertToColorInt(angle3, 1.0f, 0.75f)));
        }
        // Saturation 0 gives greys, stepping the value upward from black by 0.1; the last step
        // near 1.0 depends on accumulated float rounding.
        for (float bottom = 0.0f; bottom <= 1.0f; bottom += 0.1f)
        {
            colorList.add(Integer.valueOf(convertToColorInt(0.0f, 0.0f, bottom)));
        }
        return colorList;
    }

    private void showKeyboard()
    {
        // Shows the soft keyboard for textEdt with no flags.
        this.imm.showSoftInput(this.textEdt, 0);
    }

    @SuppressLint({"WrongConstant"})
    public void showStyleGrid()
    {
        this.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        this.gridViewFontStyles.setVisibility(View.VISIBLE);
        this.gridViewFontSize.setVisibility(View.GONE);
        this.gridViewFontColor.setVisibility(View.GONE);
    }

    @SuppressLint({"WrongConstant"})
    public void showSizeGrid()
    {
        this.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        this.gridViewFontStyles.setVisibility(View.GONE);
        this.gridViewFontSize.setVisibility(View.VISIBLE);
        this.gridViewFontColor.setVisibility(View.GONE);
    }

    @SuppressLint({"WrongConstant"})
    public void showColorGrid()
    {
        this.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        this.gridViewFontStyles.setVisibility(View.GONE);
        this.gridViewFontSize.setVisibility(View.GONE);
        this.gridViewFontColor.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after super so the reverse slide replaces the default exit animation of the
        // finishing activity.
        overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        // showKeyboard and the three show methods use the input method service.
        this.imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.toolbar = findViewById(R.id.appBarTextEditorActivity);
        setSupportActionBar(this.toolbar);
        this.ab = getSupportActionBar();
        this.ab.setDisplayHomeAsUpEnabled(true);
        this.ab.setTitle("Text");
        this.textEdt = findViewById(R.id.text_edt);
        showKeyboard();
        this.textEdt.setTypeface(Typeface.DEFAULT);
        // The theme-aware getColor overload exists only from API 23, and older versions use the
        // single-argument one; both resolve the white colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            this.txtBrushColor = getResources().getColor(R.color.white, getTheme());
        }
        else
        {
            this.txtBrushColor = getResources().getColor(R.color.white);
        }
        this.lnrKeypad = findViewById(R.id.childrelKeypad);
        this.parentKeypad = findViewById(R.id.rootrelKeypad);
        this.textEdt.setTextColor(this.txtBrushColor);
        this.textEdt.setTextSize(this.fontSize);
        this.tabsTxtEditor = findViewById(R.id.tabsTxtEditor);
        // The arrays and the palette must be loaded before setAdapter, because the adapters'
        // getCount and getView read these fields directly.
        this.fontStyles = getResources().getStringArray(R.array.fontStyles);
        this.fontSizes = getResources().getStringArray(R.array.fontSizes);
        this.colorList = buildColorList();
        this.gridViewFontStyles = findViewById(R.id.gridViewFontStyles);
        this.gridViewFontSize = findViewById(R.id.gridViewFontSize);
        this.gridViewFontColor = findViewById(R.id.gridViewFontColor);
        this.fontStyleAdapter = new FontStyleAdapter();
        this.gridViewFontStyles.setAdapter(this.fontStyleAdapter);
        this.fontSizeAdapter = new FontSizeAdapter();
        this.gridViewFontSize.setAdapter(this.fontSizeAdapter);
        this.fontColorAdapter = new FontColorAdapter();
        this.gridViewFontColor.setAdapter(this.fontColorAdapter);
        // Each grid's click listener writes its choice into the shared field and applies it to
        // textEdt at once.
        this.gridViewFontStyles.setOnItemClickListener(new StyleItemClickListener());
        this.gridViewFontSize.setOnItemClickListener(new SizeItemClickListener());
        this.gridViewFontColor.setOnItemClickListener(new ColorItemClickListener());
        // The listener is registered before any tab is added, so adding the first tab as selected
        // can already reach it; the tab order Font, Size, Color matches the indices 0, 1 and 2
        // that TabSelectedListener maps to the grids.
        this.tabsTxtEditor.setOnTabSelectedListener(new TabSelectedListener());
        this.tabsTxtEditor.addTab(this.tabsTxtEditor.newTab().setText("Font"), true);
        this.tabsTxtEditor.addTab(this.tabsTxtEditor.newTab().setText("Size"));
        this.tabsTxtEditor.addTab(this.tabsTxtEditor.newTab().setText("Color"));
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home closes with the reverse slide and sets no result; Done validates the text and
        // returns the caption.
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
        }
        else if (id == R.id.action_done)
        {
            // The text is trimmed, so whitespace-only input counts as empty; it only raises the
            // toast and the activity stays open.
            String text = this.textEdt.getText().toString().trim();
            if (text.equalsIgnoreCase(""))
            {
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // All values go into one Bundle stored under the extra data: the text as
                // styleName, the size as a float, the colour as an int and the font as DEFAULT or
                // an asset path.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("styleName", text);
                bundle.putFloat("size", this.fontSize);
                bundle.putInt("color", this.txtBrushColor);
                bundle.putString("font", this.fontStyle);
                intent.putExtra("data", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Reached on every branch, so super still sees each item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists fontStyles and renders each entry in its own typeface, so the grid previews the fonts.
     */
    class FontStyleAdapter extends BaseAdapter
    {


        FontStyleAdapter()
        {
        }

        public int getCount()
        {
            return TextCaptionActivity.this.fontStyles.length;
        }

        public Object getItem(int position)
        {
            return TextCaptionActivity.this.fontStyles[position];
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = ((LayoutInflater) TextCaptionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.font_item_style, null, false);
            String text = TextCaptionActivity.this.fontStyles[position];
            String styleLabel = "";
            TextView textViewStyle = v.findViewById(R.id.textViewStyle);
            // DEFAULT marks the system typeface; any other entry is taken as an asset path and
            // loaded with createFromAsset, so it must name a font file in assets. Those entries
            // are labelled Style.
            if (text.equalsIgnoreCase("DEFAULT"))
            {
                textViewStyle.setTypeface(Typeface.DEFAULT);
                styleLabel = "DEFAULT";
            }
            else
            {
                Typeface tf = Typeface.createFromAsset(TextCaptionActivity.this.getAssets(), text);
                styleLabel = "Style";
                textViewStyle.setTypeface(tf);
            }
            textViewStyle.setText(styleLabel);
            return v;
        }
    }

    class StyleItemClickListener implements AdapterView.OnItemClickListener
    {
        StyleItemClickListener()
        {
        }

        /**
         * Follows the same rule as the adapter: DEFAULT selects Typeface.DEFAULT and returns
         * early. Otherwise the asset is loaded and its path is stored, so the caller receives the
         * same file name.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int selectedStyle, long id)
        {
            Typeface typeface;
            String style = TextCaptionActivity.this.fontStyles[selectedStyle];
            if (style.equalsIgnoreCase("DEFAULT"))
            {
                TextCaptionActivity.this.fontStyle = "DEFAULT";
                TextCaptionActivity.this.textEdt.setTypeface(Typeface.DEFAULT);
                return;
            }
            typeface = Typeface.createFromAsset(TextCaptionActivity.this.getAssets(), style);
            TextCaptionActivity.this.fontStyle = style;
            TextCaptionActivity.this.textEdt.setTypeface(typeface);
        }
    }

    class SizeItemClickListener implements AdapterView.OnItemClickListener
    {
        SizeItemClickListener()
        {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int selectedSize, long id)
        {
            // Entries of fontSizes must be integer strings, or parseInt throws
            // NumberFormatException; for example "30" sets fontSize to 30.0 and the text to 30 sp.
            TextCaptionActivity.this.fontSize = Integer.parseInt(TextCaptionActivity.this.fontSizes[selectedSize]);
            TextCaptionActivity.this.textEdt.setTextSize(TextCaptionActivity.this.fontSize);
        }
    }

    class ColorItemClickListener implements AdapterView.OnItemClickListener
    {
        ColorItemClickListener()
        {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int selectedColor, long id)
        {
            // The position parameter is reused to hold the unboxed colour at that index; grid
            // positions map one to one onto colorList, so position 0 is the full red at hue 0.
            selectedColor = (Integer) TextCaptionActivity.this.colorList.get(selectedColor);
            TextCaptionActivity.this.txtBrushColor = selectedColor;
            TextCaptionActivity.this.textEdt.setTextColor(selectedColor);
        }
    }

    /**
     * Shows each palette entry as a swatch, with count and order taken straight from colorList.
     */
    class FontColorAdapter extends BaseAdapter
    {

        FontColorAdapter()
        {
        }

        public int getCount()
        {
            return TextCaptionActivity.this.colorList.size();
        }

        public Object getItem(int position)
        {
            return TextCaptionActivity.this.colorList.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        @SuppressLint({"WrongConstant"})
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Paints the swatch's backColor layout with the palette int at this position.
            View v = ((LayoutInflater) TextCaptionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.font_item_color, null, false);
            ((RelativeLayout) v.findViewById(R.id.backColor)).setBackgroundColor((Integer) TextCaptionActivity.this.colorList.get(position));
            return v;
        }
    }

    /**
     * Lists the fontSizes strings as plain labels; SizeItemClickListener parses these same
     * strings.
     */
    class FontSizeAdapter extends BaseAdapter
    {


        FontSizeAdapter()
        {
        }

        public int getCount()
        {
            return TextCaptionActivity.this.fontSizes.length;
        }

        public Object getItem(int position)
        {
            return TextCaptionActivity.this.fontSizes[position];
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = ((LayoutInflater) TextCaptionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.font_item_size, null, false);
            TextView textViewSize = v.findViewById(R.id.textViewSize);
            textViewSize.setText(TextCaptionActivity.this.fontSizes[position]);
            return v;
        }
    }


    /**
     * Only onTabSelected has a body; the other two do nothing.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener
    {

        TabSelectedListener()
        {
        }

        public void onTabUnselected(TabLayout.Tab tab)
        {
        }

        // Shows the grid that belongs to the selected tab.
        public void onTabSelected(TabLayout.Tab tab)
        {
            // Positions follow the order the tabs were added in onCreate: 0 Font, 1 Size, 2 Color;
            // any other index changes no grid.
            int tabIndex = tab.getPosition();
            if (tabIndex == 0)
            {
                TextCaptionActivity.this.showStyleGrid();
            }
            else if (tabIndex == 1)
            {
                TextCaptionActivity.this.showSizeGrid();
            }
            else if (tabIndex == 2)
            {
                TextCaptionActivity.this.showColorGrid();
            }
            // Moves the tab indicator to the chosen index with no offset.
            TextCaptionActivity.this.tabsTxtEditor.setScrollPosition(tabIndex, 0.0f, true);
        }

        public void onTabReselected(TabLayout.Tab tab)
        {
        }
    }
}
