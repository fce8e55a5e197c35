/*
 * Builds the fourth login intro page from the seventh and eighth slogan strings, joined by a
 * newline and five tabs. For language codes 1 to 3 from BaseMethods.isLanguage, it uses the same
 * fixed ranges as the first page: 30sp on 4–6 and 14–16, and 15sp elsewhere up to index 18. Other
 * codes color the first word of each line in 25sp and shrink the rest to 15sp.
 */
package com.dradador.home.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradador.R;
import com.dradador.utlis.BaseMethods;

public class Login4Fragment extends Fragment {
    private ImageView goback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.login4_fragment, null);
        TextView title4 = layout.findViewById(R.id.title4);
        // The second line begins at kouhao1.length() + 6, after one newline and five tabs.
        Spannable sp = new SpannableString(getString(R.string.loginkouhao7).trim() +
                "\n" + "\t\t\t\t\t" + getString(R.string.loginkouhao8).trim());
        int isLanguage = BaseMethods.isLanguage(getActivity());
        if (isLanguage == 1 || isLanguage == 2|| isLanguage == 3) {
            // The ranges end at 18, so shorter text makes setSpan throw, and characters past 18
            // keep the default size.
            sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(30, true), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(15, true), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //起始位置设定  字体
            sp.setSpan(new AbsoluteSizeSpan(30, true), 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //起始位置设定  字体
            sp.setSpan(new AbsoluteSizeSpan(15, true), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //起始位置设定  字体
        } else {
            String kouhao1 = getString(R.string.loginkouhao7).trim();
            String kouhao2=getString(R.string.loginkouhao8).trim();
            // Each line must contain a space, because indexOf returns -1 otherwise and setSpan
            // rejects that range.
            sp.setSpan(new AbsoluteSizeSpan(25, true), 0, kouhao1.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#e8a94f")), 0, kouhao1.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 添加颜色
            sp.setSpan(new AbsoluteSizeSpan(15, true), kouhao1.indexOf(" "), kouhao1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //起始位置设定  字体
            // These spans target the second line; for a 12-character first line they begin at 18.
            sp.setSpan(new AbsoluteSizeSpan(25, true), kouhao1.length() + 6, kouhao1.length() + 6 + kouhao2.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#e8a94f")), kouhao1.length() + 6, kouhao1.length() + 6 + kouhao2.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 添加颜色
            sp.setSpan(new AbsoluteSizeSpan(15, true), kouhao1.length() + 6 + kouhao2.indexOf(" "), kouhao1.length() + 6 + kouhao2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //起始位置设定  字体

        }
        title4.setText(sp);
        return layout;
    }
}
