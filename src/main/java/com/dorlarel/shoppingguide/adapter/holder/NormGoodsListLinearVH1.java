/*
 * Looks up the title, price and original price views once when the row is created, and bindGoods
 * fills them from a goods item each time the row is reused.
 */
package com.dorlarel.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.NormGoodsBean;

/**
 * A goods row: picture, title and price.
 */
public class NormGoodsListLinearVH1 extends RecyclerView.ViewHolder {

    private final TextView title;
    private final TextView price;
    private final TextView originalPrice;

    public NormGoodsListLinearVH1(View itemView, Activity activity) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_goods_title);
        price = (TextView) itemView.findViewById(R.id.tv_goods_price);
        originalPrice = (TextView) itemView.findViewById(R.id.tv_goods_original_price);
    }

    public void bindGoods(NormGoodsBean goods) {
        title.setText(goods.getTitle());
        // String.valueOf on a double always shows a decimal point, so a price of 10 shows as
        // "10.0" and 9.9 as "9.9".
        price.setText(String.valueOf(goods.getPrice()));
        originalPrice.setText(String.valueOf(goods.getOriginal_price()));
    }
}
