/*
 * Binds PayMethodBean entries to a ListView, caching each row's four views in a ViewHolder tag.
 * Every bind refills the icon, title, tip and check mark. getPayImg supplies a drawable resource
 * id.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.PayMethodBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * ListView adapter for the payment methods: icon, title, tip and a check mark. The first row is
 * the default method and carries the check mark; a tap is handled by the list's item listener.
 */
public class PaymentMethodListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayMethodBean> payMethodBeanList;

    public PaymentMethodListAdapter(Context context, List<PayMethodBean> payMethodBeans) {
        this.mContext = context;
        this.payMethodBeanList = payMethodBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly and rely on
        // positions under this count.
        return payMethodBeanList == null ? 0 : payMethodBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return payMethodBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row root's layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_payment_method_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mPayImg = (ImageView) convertView.findViewById(R.id.iv_payImg);
            viewHolder.mPayTitle = (TextView) convertView.findViewById(R.id.tv_payTitle);
            viewHolder.mPayContent = (TextView) convertView.findViewById(R.id.tv_payContent);
            viewHolder.mPayCheck = (TextView) convertView.findViewById(R.id.tv_payCheck);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PayMethodBean payMethodBean = payMethodBeanList.get(position);
        // Every field is set on each bind, so recycled rows carry nothing over from their last
        // position.
        viewHolder.mPayImg.setImageResource(payMethodBean.getPayImg());
        viewHolder.mPayTitle.setText(payMethodBean.getPayTitle());
        viewHolder.mPayContent.setText(payMethodBean.getPayContent());
        // The check mark follows position alone, since the adapter holds no selection, so it stays
        // on row 0. INVISIBLE rather than GONE keeps the mark's space so all rows line up.
        viewHolder.mPayCheck.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        public ImageView mPayImg;
        public TextView mPayTitle;
        public TextView mPayContent;
        public TextView mPayCheck;
    }
}
