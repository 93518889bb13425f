/*
 * Lists the currencies defined in two resource string arrays, each row showing an id, a name and a
 * check box that marks the one currently stored by Setting. The list is filled once in the
 * constructor and never changes afterwards. A tap on a row or on its check box stores that row's
 * id through Setting and then calls the OnValutaSet callback, if one was given.
 */
package com.galdevex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.etc.Setting;
import com.galdevex.model.avia.Valuta;

import java.util.ArrayList;

public class ValutaListAdapter extends BaseAdapter {
    public static String TAG = ValutaListAdapter.class.getSimpleName();

    private ArrayList list = new ArrayList();
    private LayoutInflater mInflater;

    private Context context;
    private Typeface CALIBRI;
    /**
     * May be null; onClick then only stores the choice.
     */
    private OnValutaSet onValutaSet;

    public ValutaListAdapter(Context context, OnValutaSet onValutaSet) {
        this.context = context;
        this.onValutaSet = onValutaSet;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData();
        CALIBRI = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
    }

    private void initData() {
        // The two arrays are paired by index and ids drives the loop, so names needs at least as
        // many entries or the loop throws ArrayIndexOutOfBoundsException; extra names are ignored.
        String ids[] = context.getResources().getStringArray(R.array.ValutaIDs_array);
        String names[] = context.getResources().getStringArray(R.array.ValutaNames_array);
        for(int i = 0; i < ids.length; i++) {
            Valuta valuta = new Valuta();
            valuta.setId(ids[i]);
            valuta.setName(names[i]);
            list.add(valuta);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Valuta getItem(int position) {
        return (Valuta) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.valuta_item, parent, false);
            holder = new ViewHolder();
            holder.itemText1 = (TextView) convertView.findViewById(R.id.itemText1);
            holder.itemText2 = (TextView) convertView.findViewById(R.id.itemText2);
            holder.itemCheckBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
            holder.itemText1.setTypeface(CALIBRI);
            holder.itemText2.setTypeface(CALIBRI);
            convertView.setTag(R.id.HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
        }

        // item
        Valuta valuta = (Valuta) list.get(position);
        holder.itemText1.setText(valuta.getId());
        holder.itemText2.setText(valuta.getName());
        // Read on every bind, so each row shows the stored choice at draw time; equals is called
        // on the stored value, which must therefore not be null.
        String valuta_cd = Setting.getValuta(context);
        holder.itemCheckBox.setChecked( valuta_cd.equals( valuta.getId() ) );
        holder.itemCheckBox.setTag(position);
        // The check box and the whole row lead to the same onClick, each reading the position from
        // its own tag.
        holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ValutaListAdapter.this.onClick(position);
            }
        });
        convertView.setTag(R.id.PAYLOAD, position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag(R.id.PAYLOAD);
                ValutaListAdapter.this.onClick(position);
            }
        });
        return convertView;
    }

    /**
     * Stores the id but does not call notifyDataSetChanged, so the check marks on other rows
     * change only when the list is bound again.
     */
    final void onClick(int position) {
        Valuta valuta = (Valuta) list.get(position);
        Setting.setValuta(context, valuta.getId());
        if ( onValutaSet != null ) {
            onValutaSet.onValutaSet();
        }
    }

    public class ViewHolder {
        public TextView itemText1;
        public TextView itemText2;
        public CheckBox itemCheckBox;
    }

    /**
     * Lets the owner react after a new currency has been saved.
     */
    public interface OnValutaSet {
        void onValutaSet();
    }
}
