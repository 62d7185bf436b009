/*
 * Binds each MainTypeData to an item_main_type row, setting its icon, title and slogan. The item
 * list is handed to BaseQuickAdapter as its data.
 */
package com.dorremex.sukao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.MainTypeData;

import java.util.List;

public class MainTypeAdapter extends BaseQuickAdapter<MainTypeData, BaseViewHolder> {

    public MainTypeAdapter(List<MainTypeData> data) {
        super(R.layout.item_main_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MainTypeData item) {
        // getIcon must return a drawable resource id, because setImageResource takes an id.
        holder.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_slogan, item.getSlogan());
    }
}
