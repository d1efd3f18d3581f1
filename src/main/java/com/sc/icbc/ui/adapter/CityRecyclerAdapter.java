/*
 * RecyclerView adapter for a city picker: fixed grid rows come first, then one text row per entry
 * of `cities`. Positions 0 and 1 show typeZeroCities and typeOneCities. When typeTwoCities is
 * non-empty, position 2 is its grid and position 3 the preset grid; otherwise the presets move to
 * 2 and city rows start at 3. getItemViewType, getItemCount and onBindViewHolder all encode this
 * header count and must change together. Grid rows are laid out by fillCityLayout, and every click
 * goes to the single CityClickListener.
 */
package com.sc.icbc.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.icbc.R;
import com.sc.icbc.data.bean.CityBean;
import com.sc.icbc.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class CityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows after the headers map to this list by position minus the header count. The list is held
     * by the reference passed in.
     */
    public List<CityBean.DataBean> cities;

    public Context context;

    public List<CityBean.DataBean> typeZeroCities = new ArrayList<>();

    public List<CityBean.DataBean> typeOneCities = new ArrayList<>();

    public List<CityBean.DataBean> typeTwoCities = new ArrayList<>();

    /**
     * Five fixed cities plus a placeholder entry with code "0" that stands for the location cell.
     */
    public List<CityBean.DataBean> presetCities = new ArrayList<>();

    /**
     * Width in pixels, captured once in the constructor.
     */
    public float screenWidth;

    /**
     * Used without a null check, so it must be set before the first tap.
     */
    public CityClickListener clickListener;

    public CityRecyclerAdapter(Context context, List<CityBean.DataBean> list) {
        this.context = context;
        this.cities = list;
        this.screenWidth = getScreenWidth(context);
        addPresetCities();
    }

    // 添加预设城市（固定5个 + 定位项）
    public final void addPresetCities() {
        presetCities.add(new CityBean.DataBean("泸州市", "510500", null));
        presetCities.add(new CityBean.DataBean("广元市", "510800", null));
        presetCities.add(new CityBean.DataBean("宜宾市", "511500", null));
        presetCities.add(new CityBean.DataBean("绵阳市", "510700", null));
        presetCities.add(new CityBean.DataBean("德阳市", "510600", null));
        // addPresetCities is public and appends each time; a second call would show twelve cells.
        presetCities.add(new CityBean.DataBean("正在定位...", "0", null));
    }

    public void setTypeZeroCities(List<CityBean.DataBean> typeZeroCities) {
        this.typeZeroCities = typeZeroCities;
        notifyDataSetChanged();
    }

    public void setTypeOneCities(List<CityBean.DataBean> typeOneCities) {
        this.typeOneCities = typeOneCities;
        notifyDataSetChanged();
    }

    /**
     * Switching this list between empty and non-empty changes the header count, shifting every
     * city row by one; the full notifyDataSetChanged rebinds them all.
     */
    public void setTypeTwoCities(List<CityBean.DataBean> typeTwoCities) {
        this.typeTwoCities = typeTwoCities;
        notifyDataSetChanged();
    }

    // 获取当前设备的宽度
    public final int getScreenWidth(Context context) {
        // Reads the default display's metrics; the int result is stored into a float field.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // With typeTwoCities empty: 0→0, 1→1, 2→3 (presets), 3 onward→4. With it non-empty: 2→2
        // and 3→3, and only 4 onward are city rows.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            if (typeTwoCities.size() > 0) {
                return 2;
            } else {
                return 3;
            }
        } else if (position == 3) {
            if (typeTwoCities.size() > 0) {
                return 3;
            } else {
                return 4;
            }
        } else {
            return 4;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_city_type_zero, parent, false);
                view.setTag("TYPE_ZERO");
                viewHolder = new ZeroColumnHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_city_type_one, parent, false);
                view.setTag("TYPE_ONE");
                viewHolder = new OneColumnHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_city_type_two, parent, false);
                view.setTag("TYPE_TWO");
                viewHolder = new TwoColumnHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_city_type_three, parent, false);
                view.setTag("TYPE_THREE");
                viewHolder = new ThreeColumnHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
                view.setTag("TYPE_NORMAL");
                viewHolder = new NormalHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int start;

        // The header count is derived from the type at position 2. For example, with typeTwoCities
        // non-empty, position 6 gives cityPosition 6 - 4 = 2.
        if (getItemViewType(2) == 2) {
            start = 4;
        } else {
            start = 3;
        }

        // Negative for header rows; it is read only in the city-row branch.
        int cityPosition = position - start;

        switch (getItemViewType(position)) {
            case 0:
                RelativeLayout relativeZero = ZeroColumnHolder.getLayout((ZeroColumnHolder) holder);
                fillCityLayout(relativeZero, typeZeroCities);
                break;
            case 1:
                RelativeLayout relativeOne = OneColumnHolder.getLayout((OneColumnHolder) holder);
                fillCityLayout(relativeOne, typeOneCities);
                break;
            case 2:
                RelativeLayout relativeTwo = TwoColumnHolder.getLayout((TwoColumnHolder) holder);
                fillCityLayout(relativeTwo, typeTwoCities);
                break;
            case 3:
                RelativeLayout relativeThree = ThreeColumnHolder.getLayout((ThreeColumnHolder) holder);
                fillCityLayout(relativeThree, presetCities);
                break;
            default:
                TextView textView = NormalHolder.getTextView((NormalHolder) holder);
                textView.setText(cities.get(cityPosition).getName());
                // The lambda captures the index at bind time; any list change must notify the
                // adapter, or a tap reports a stale entry.
                holder.itemView.setOnClickListener(v -> onCityItemClick(cityPosition, v));
                break;
        }
    }

    /**
     * Looks the city up again by the bound index, so `cities` must not shrink without a rebind.
     */
    private void onCityItemClick(int position, View v) {
        //点击事件
        clickListener.onCitySelected(cities.get(position));
    }

    /**
     * 填充城市布局
     */
    public final void fillCityLayout(RelativeLayout layout, List<CityBean.DataBean> list) {

        // Three columns share the screen width minus 15, 26 and 10 dp. If the dpToPx calls return
        // 45, 78 and 30 on a 1080 px screen, each cell is (1080 - 153) / 3 = 309 px.
        float width = (screenWidth - DimensionUtil.dpToPx( 15f, context) - DimensionUtil.dpToPx( 26f, context) - DimensionUtil.dpToPx( 10f, context))/3;

        // Held views are reused, so cells from an earlier bind are removed before re-adding.
        layout.removeAllViews();

        for (int position = 0; position < list.size(); position++) {
            CityBean.DataBean bean = list.get(position);
            int maxPerLine = 3;
            int hPadding = (int) DimensionUtil.dpToPx( 15f, context);

            int hMargin = (int) DimensionUtil.dpToPx( 10f, context);
            int vMargin = (int) DimensionUtil.dpToPx( 6f, context);

            int lineHeight = (int) DimensionUtil.dpToPx( 40f, context);

            // 从第1位（索引0）开始计算位置
            int col = position % maxPerLine; // 当前列 (0,1,2)
            // With width 309, hPadding 45, hMargin 30, vMargin 18 and lineHeight 120, position 4
            // is column 1 in row 1. That gives left = 45 + 309 + 30 = 384 and top = 18 + 120 + 30
            // = 168; the vertical gap reuses hMargin.
            int row = position / maxPerLine; // 当前行

            // 计算左边距 (从hPadding开始，每列增加width + hMargin)
            int leftMargin = hPadding + (int) width * col + hMargin * col;

            // 计算上边距 (从vMargin开始，每行增加lineHeight + hMargin)
            int topMargin = vMargin + lineHeight * row + hMargin * row;

            // 设置布局参数
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    bean.getCode().equals("-1") ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)width,
                    lineHeight
            );
            // Cells with code "-1" take wrap-content width so their full name fits, while all
            // others get the fixed column width.
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;

            // Inflated without a parent, so the params set here are what place the cell; the
            // padding is in raw pixels.
            View view = LayoutInflater.from(context).inflate(R.layout.item_city_type_one_text, null);
            view.setPadding(20, 0, 20, 0);
            view.setLayoutParams(params);

            TextView textView = view.findViewById(R.id.tv_city_cell);

            if (bean.getCode().equals("-1")) {
                textView.setText(bean.getName());
            } else {
                // Only names longer than five characters are cut, to five plus "...". A
                // seven-character name keeps its first five.
                textView.setText(bean.getName().length() > 5 ? bean.getName().substring(0, 5) + "..." : bean.getName());
            }

            view.setOnClickListener(v -> onCityClick(bean, v));

            layout.addView(view);

        }
    }

    // 点击时更新文本
    private void onCityClick(CityBean.DataBean data, View v) {
        // A copy is taken before the shared bean is reset to the placeholder name and code "0".
        // The listener therefore gets the pre-reset values while the grid redraws with the
        // placeholder.
        if (data.getCode().equals("-1")) { // 定位按钮
            CityBean.DataBean dataBean = new CityBean.DataBean(data.getName(), data.getCode(), null);
            data.setName("正在定位...");
            data.setCode("0");
            notifyDataSetChanged();
            clickListener.onCitySelected(dataBean);
        } else {
            // 处理城市选择
            clickListener.onCitySelected(data);
        }
    }

    public void setClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Count is the city rows plus four headers, or plus three when typeTwoCities is empty.
        if (typeTwoCities.size() > 0) {
            return cities.size() + 4;
        } else {
            return cities.size() + 3;
        }
    }

    public interface CityClickListener {
        void onCitySelected(CityBean.DataBean data);
    }

    /**
     * Each grid holder finds its RelativeLayout once by id, and the static getLayout lets
     * onBindViewHolder reach it.
     */
    public static class ThreeColumnHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;

        public ThreeColumnHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_city_type_three);
        }

        public static RelativeLayout getLayout(ThreeColumnHolder holder) {
            return holder.layout;
        }
    }

    public static class TwoColumnHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;

        public TwoColumnHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_city_type_two);
        }

        public static RelativeLayout getLayout(TwoColumnHolder holder) {
            return holder.layout;
        }
    }

    public static class OneColumnHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;

        public OneColumnHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_city_type_one);
        }

        public static RelativeLayout getLayout(OneColumnHolder holder) {
            return holder.layout;
        }
    }

    public static class ZeroColumnHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;

        public ZeroColumnHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_city_type_zero);
        }

        public static RelativeLayout getLayout(ZeroColumnHolder holder) {
            return holder.layout;
        }
    }

    /**
     * Holds the single row text view for a city row, found once by id.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_city_row);
        }

        public static TextView getTextView(NormalHolder holder) {
            return holder.textView;
        }
    }

}
