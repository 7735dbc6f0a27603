/*
 * Shows a list of bank cards in a RecyclerView, one row per BankCardInfo, with bank name,
 * card-type label, bank icon and masked card number. The row whose card_no equals the chosen card
 * shows a mark. setChoose stores the chosen card and rebinds every row. A row click is passed to
 * the registered listener with the card and its bound position. Rows dereference the chosen card,
 * so setChoose must run before the first bind.
 */
package com.na517.cashier.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaySelectBankCardAdapter extends RecyclerView.Adapter<PaySelectBankCardAdapter.HotelChildrenAgeHoler> {

    /**
     * The adapter keeps its own list, so adding or removing items in the caller's list later does
     * not change the rows.
     */
    private List<BankCardInfo> list = new ArrayList<>();
    private Context context;
    private BankCardInfo bankCardInfo;

    public PaySelectBankCardAdapter(Context context) {
        this.context = context;
    }

    private OnItemClickListener clickListenerl;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListenerl = listener;
    }

    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged itself.
     */
    public void setDataSet(List<BankCardInfo> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Cards are matched by card_no, not by object identity.
     */
    public void setChoose(BankCardInfo bankname) {
        this.bankCardInfo = bankname;
        notifyDataSetChanged();
    }

    @Override
    public HotelChildrenAgeHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotelChildrenAgeHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.cashier_bank_card_item, null, false));
    }

    @Override
    public void onBindViewHolder(final HotelChildrenAgeHoler holder, final int position) {
        holder.tx_bankname.setText(list.get(position).bank_name);
        // Type 1 shows the debit-card label and type 2 the credit-card label; any other value
        // leaves the label text unchanged.
        if (list.get(position).card_type == 1) {
            holder.tx_cardtype.setText("储蓄卡");
        } else if (list.get(position).card_type == 2) {
            holder.tx_cardtype.setText("信用卡");
        }
        // An id of 0 means no icon was found, and the image is then left unchanged.
        if (GetBankCardIconUtil.getBankCardIconId(context, list.get(position).bank_code) != 0) {
            holder.img_icon.setImageResource(GetBankCardIconUtil.getBankCardIconId(context, list.get(position).bank_code));
        }
        holder.tx_cardnum.setText(StringUtils.hideIdCardNum(list.get(position).card_no, 20));
        // Throws if no chosen card was set or its card_no is null.
        if (bankCardInfo.card_no.equals(list.get(position).card_no)) {
            holder.img_choose.setVisibility(View.VISIBLE);
        } else {
            holder.img_choose.setVisibility(View.GONE);
        }

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and the listener must be
                // registered before any row is clicked.
                clickListenerl.OnItemClick(list.get(position), position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views; img_choose is the selection mark and relativeLayout is the clickable
     * row area.
     */
    public class HotelChildrenAgeHoler extends RecyclerView.ViewHolder {
        public TextView tx_bankname;
        public TextView tx_cardtype;
        public TextView tx_cardnum;
        private ImageView img_choose;
        private ImageView img_icon;
        private RelativeLayout relativeLayout;

        public HotelChildrenAgeHoler(View view) {
            super(view);
            tx_bankname = (TextView) view.findViewById(R.id.tv_bank_name);
            tx_cardtype = (TextView) view.findViewById(R.id.tv_bank_type);
            tx_cardnum = (TextView) view.findViewById(R.id.tv_bank_card_num);
            img_choose = (ImageView) view.findViewById(R.id.bank_card_pay_edit);
            img_icon = (ImageView) view.findViewById(R.id.iv_bank_icon);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.bank_card_item_ll);
        }
    }

    /**
     * Receives the clicked card and its adapter position.
     */
    public interface OnItemClickListener {
        void OnItemClick(BankCardInfo info, int position);
    }
}
