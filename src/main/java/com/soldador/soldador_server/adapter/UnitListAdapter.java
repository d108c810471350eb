/*
 * Lists the name and value of each UnitInfo, keeping the two text views in a ViewHolder stored as
 * the row's tag.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.UnitInfo;

public class UnitListAdapter extends BaseListAdapter<UnitInfo> {
    
    public UnitListAdapter(Context context) {
        super(context);
    }
    
    @Override
    protected View newView(LayoutInflater inflater, UnitInfo data, int position) {
        View contentView = inflater.inflate(R.layout.yx_item_unitlist, null);
        ViewHolder holder = new ViewHolder();
        
        holder.mUnitName = (TextView) contentView.findViewById(R.id.tv_UnitName);
        holder.mUnitValue = (TextView) contentView.findViewById(R.id.tv_UnitValue);
        contentView.setTag(holder);
            
        return contentView;
    }
    
    @Override
    protected void bindView(View view, UnitInfo data, int position) {
        // Every row but the last gets 12 pixels of bottom padding, and its other three sides are
        // set to 0.
        if (position < getCount() - 1) {
            view.setPadding(0, 0, 0, 12);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        String unitName = data.getUnitName();
        // A name of exactly two characters gets seven spaces between them, so "AB" becomes "A
        // B". Names of any other length are shown unchanged.
        if(unitName.length() == 2) {
            unitName = String.format("%s       %s", unitName.charAt(0), unitName.charAt(1));
        }
        holder.mUnitName.setText(unitName);

        // The address and address_point widget types show the value's address detail. Any other
        // type, including null, shows getValue().
        if("address".equals(data.getWidgetType()) || "address_point".equals(data.getWidgetType())) {
            holder.mUnitValue.setText(data.getUnitValue().getAddressDetail());
        } else {
            holder.mUnitValue.setText(data.getUnitValue().getValue());
        }
    }
    
    //---------------------- ViewHolder 内部类 --------------------//
    
    private class ViewHolder {
        TextView mUnitName;
        TextView mUnitValue;
    }
}
