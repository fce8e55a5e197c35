/*
 * Shows the husbandry encyclopedia: it parses a tree of categories, groups and species from a
 * downloaded file in app storage or from a bundled asset, shows one of four categories in an
 * expandable list, and offers a search box over every species. The language value picks both the
 * Chinese or English file name and the SharedPreferences key that stores the URL of the file last
 * saved. A LeanCloud query fetches the current file URL, and the update button appears when it
 * differs from the stored one. Pressing update downloads the file, writes it, records the URL and
 * calls ReadMain again, which rebuilds the titles and both adapters. ReadMain must run after
 * initview, since it fills the views that method looks up.
 */
package com.dradador.baikebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 饲养百科主界面
 *
 */
public class ReadingMainActivity extends Activity {




    /**
     * 抽屉的标题
     */
    private TextView shanhutv;
    private TextView haicaotv;
    private TextView fishtv;
    private TextView othertv;
    /**
     * 自定义的标题栏中间的按钮，代表某一个界面
     */
    private RadioGroup choosemode;
    /**
     * 搜索框
     */
    private AutoCompleteTextView searchauto;
    /**
     * 自定义的扩展列表
     */
    private CustomExpandableListView expandlistview;
    /**
     * Created once by ReadMain, then replaced by the tab listener each time the category changes;
     * ReadMain's refresh path updates whichever adapter is current.
     */
    private Myadapter adapter;
    /**
     * 更新按钮
     */
    private Button update;
    /**
     * 解析xml文件的数据集合
     */
    private List<Menu1> list = new ArrayList<Menu1>();
    /**
     * Preferences file "baikeversion"; each language key holds the URL of the file last saved, and
     * an empty value means the update button should be offered.
     */
    private SharedPreferences sp;
    private String TAG = "ReadingMainActivity";
    /**代表选择的品种*/
    private int position = 0;
    /**
     * URL that the update button downloads; first read from preferences, then replaced by the
     * query result once it arrives.
     */
    private String networkUrl;
    /**
     * Name of the file in app storage that the download writes and that readXml2 reads.
     */
    private String saveUrlName;
      /**保存版本的k值*/
    private String saveUrlName_id;
    /**
     * Visible only while a download is running.
     */
    private RoundProgressBarWidthNumber progress;
    /**
     * Flat list of every species across all categories and groups, rebuilt by ReadMain and handed
     * by reference to the search adapter.
     */
    private List<Menu3> listmenu3=new ArrayList<Menu3>();
    private MyAutOAdapter<Menu3> autoadapter;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reading_main);
        //标题栏沉浸
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        /**
         * 保存更新过的百科版本
         */
        sp = getSharedPreferences("baikeversion", Context.MODE_PRIVATE);
        // Must run before the update button and the list views are used below and in ReadMain,
        // since it looks them up.
        initview();
         /*更新数据*/
         update.setEnabled(true);
        //语言值为1、2、3时使用中文百科，其余使用英文百科
        int language = BaseMethods.isLanguage(this);
        if (language == 1 || language == 2 || language == 3) {
            saveUrlName = "chinabaike.xml";
            saveUrlName_id = "chinabaike";
            // The Chinese default is empty, so until the query answers, pressing update does
            // nothing.
            networkUrl =sp.getString("chinabaike", "");
            LogUtils.i("中文URL网络连接==" + networkUrl);
        } else {
            saveUrlName = "englishbaike.xml";
            saveUrlName_id = "englishbaike";
            // Unlike the Chinese branch, a fallback URL is used when nothing is stored, so update
            // can start before the query answers.
            networkUrl = sp.getString("englishbaike", "https://baike-files.example/englishbaike");
        }
        // No stored URL, or a stored URL with no saved file, means the shown data comes from the
        // bundled asset. clear() removes every key in the file, including the other language's
        // URL, not only this one.
        if (sp.getString(saveUrlName_id, "").equals("")|| !ToolUtli.isPrivateFiel(this,saveUrlName)) {
            update.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        }else{
            update.setVisibility(View.INVISIBLE);
        }
        //查询指定的数据
        BaseMethods.queryLearnCloud(this, "BaiKeData", new BaseMethods.QueryResultListener() {

            @Override
            public void successQuery(List<LCObject> lcObjects) {
                // Reads the language again instead of reusing onCreate's choice; the field read
                // ("data" or "english_data") must match the language of saveUrlName_id.
                int language = BaseMethods.isLanguage(ReadingMainActivity.this);
                if (language == 1 || language == 2 || language == 3) {
                    LogUtils.i("tag---》url=" + lcObjects.get(0).getString("data"));
                    networkUrl = lcObjects.get(0).getString("data");
                    LogUtils.i("tag---》url=" + networkUrl);
                    // A stored URL that differs from the server's means the saved file is not the
                    // current one, so the button is shown; this callback never hides it.
                    if(!sp.getString(saveUrlName_id,"").equals(networkUrl)){
                        update.setVisibility(View.VISIBLE);
                    }
                }  else {
                    //英文版的百科
                    networkUrl = lcObjects.get(0).getString("english_data");
                    Log.e("tag", lcObjects.get(0).getString("english_data"));
                    if(!sp.getString(saveUrlName_id,"").equals(networkUrl)){
                        update.setVisibility(View.VISIBLE);
                    }

                }
                Log.e("tag", "查询成功");
            }

            @Override
            public void failureQuery(Throwable throwable) {
                Log.e("tag", "查询失败");
            }

            @Override
            public void conditionQuery(LCQuery<LCObject> obj) {
                // where equalTo
                obj.whereEqualTo("objectId", "57d60cb35e107200514e4195");
            }
        });
        // Runs at once with the saved or bundled file, without waiting for the query to answer.
        ReadMain();
    }




    /**
     * Rebuilds list and listmenu3 from the stream readXml2 chooses, then fills the four titles and
     * either creates the adapters or points the existing ones at the new data. Called from
     * onCreate and again after each successful download.
     */
    private void ReadMain() {
        if (list != null) {
            list.clear();
        }
        // The search list is rebuilt from the new parse below, so a re-read does not list every species twice.
        listmenu3.clear();
        /**解析xml数据*/
        XmlPullParse xmlpullparse = new XmlPullParse(this);
        InputStream in = xmlpullparse.readXml2(this ,saveUrlName);
        // A new parser object is made for each read because pullParse appends to a list held in
        // the parser.
        list = xmlpullparse.pullParse(in);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("tag", "list==" + list.size());
        // Flattens three levels: categories, their groups (getMenu1) and the species in each group
        // (getMenu2). For example, four categories each with groups of 3 and 5 species give 32
        // entries.
        for (int i = 0; i < list.size(); i++) {
            for (int son = 0; son < list.get(i).getMenu1().size(); son++) {
                 //添加所有的
                for(int sun=0;sun<list.get(i).getMenu1().get(son).getMenu2().size();sun++){
                    listmenu3.add(list.get(i).getMenu1().get(son).getMenu2().get(sun));
                }
            }
        }
        //解析完xml文件之后才执行下面的程序
        if (list.size() == 4) {
            // Exactly four categories are required; any other count leaves the titles, listeners
            // and adapters as they were. Category order in the file must match these four titles
            // and the mode1 to mode4 buttons, which map to indices 0 to 3.
            fishtv.setText(list.get(0).getMenu());
            shanhutv.setText(list.get(1).getMenu());
            haicaotv.setText(list.get(2).getMenu());
            othertv.setText(list.get(3).getMenu());
            // Runs again on each successful re-read; each set call replaces the earlier listener.
            setlistener();
            //默认进入的品种
            //鱼类
//           使用自定义的适配器
            if (adapter == null) {
                // The first build shows category 0, which matches the initial value of position.
                adapter = new Myadapter(list.get(0).getMenu1());
                expandlistview.setAdapter(adapter);
            } else {
                // The parse above made new lists, so the adapter is given the shown category's new groups.
                adapter.groups = list.get(position).getMenu1();
                adapter.notifyDataSetChanged();
            }
            /**搜索框自动提示*/
            if (autoadapter == null) {
                autoadapter = new MyAutOAdapter<Menu3>(this,R.layout.reading_autosearch_item, listmenu3);
                searchauto.setAdapter(autoadapter);
            } else {
                // Clearing the snapshot makes the next filter copy the new listmenu3 instead of
                // species from the earlier parse.
                autoadapter.mOriginalValues = null;
                autoadapter.mObject = listmenu3;
                autoadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击某一项之后
     */
    private void setlistener() {
        //搜索框的点击
        searchauto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent intent = new Intent(ReadingMainActivity.this, ReadingActivity.class);
                // getItem reads the adapter's filtered list, so index is the position among the
                // current matches.
                intent.putExtra("menu3", (Menu3)searchauto.getAdapter().getItem(index));
                startActivity(intent);
                searchauto.setText(((Menu3)searchauto.getAdapter().getItem(index)).getName());
            }
        });
        //扩展栏的点击
        expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(ReadingMainActivity.this, ReadingActivity.class);
                // Reads through list and position rather than through the adapter; both refer to
                // the same category, because the tab listener builds the adapter from
                // list.get(position).
                intent.putExtra("menu3", (Serializable) list.get(position).getMenu1().get(groupPosition).getMenu2().get(childPosition));
                startActivity(intent);
                return false;
            }
        });
        //选择的按钮，本地有，根据选择就动态加载
        choosemode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                /*找到按钮ID然后刷新*/
                switch (checkedId) {
                    // Button ids map to category indices 0 to 3; an id matching none of them keeps
                    // the previous position.
                    case R.id.mode1:
                        position = 0;
                        break;
                    case R.id.mode2:
                        position = 1;
                        break;
                    case R.id.mode3:
                        position = 2;
                        break;
                    case R.id.mode4:
                        position = 3;
                        break;
                }
                // list.get(position) relies on the four categories that ReadMain checked, and this
                // listener is only set once that check has passed.
                adapter = new Myadapter(list.get(position).getMenu1());
                expandlistview.setAdapter(adapter);
            }
        });
    }

    private void initview() {
        /**列表*/
        expandlistview = (CustomExpandableListView) findViewById(R.id.expanablelistview);
        /**去掉Group的箭头*/
        expandlistview.setGroupIndicator(null);
        update = (Button) findViewById(R.id.update);
        /**中间的标题栏*/
        choosemode = (RadioGroup) findViewById(R.id.choosemode);
        /**标题栏*/
        shanhutv = (TextView) findViewById(R.id.shanhutv);
        /**标题栏*/
        haicaotv = (TextView) findViewById(R.id.haicaotv);
         /**标题栏*/
        othertv = (TextView) findViewById(R.id.othertv);
         /**标题栏*/
        fishtv = (TextView) findViewById(R.id.fishtv);
        /**搜索栏*/
        searchauto = (AutoCompleteTextView) findViewById(R.id.searchet);
        progress = (RoundProgressBarWidthNumber) findViewById(R.id.progress);

    }

    /**
     * 点击事件
     */
    public void doclick(View view) {
        // Handles clicks on the back, clear-text and update views, chosen by view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delect:
                searchauto.setText("");
                break;
            case R.id.update:
                // With no URL yet (empty Chinese preference and no query answer), there is nothing
                // to download.
                if (networkUrl == null || networkUrl.equals("")) {
                    break;
                }
                // Disabling and hiding the button keeps a second download from starting while one
                // is running.
                update.setEnabled(false);
                update.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                 //更新文件
                new LCFile("baike.xml", networkUrl, new HashMap<String,Object>()).getDataInBackground().subscribe(new Observer<byte[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.i("下载文件-------------------->");
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        // The whole file arrives as a single byte array; the progress view is
                        // hidden before the write starts.
                        progress.setVisibility(View.GONE);
                        if(bytes != null){
                        LogUtils.i("tagtag大小===" +bytes.length);
                         // Download writes the bytes under saveUrlName, and its listener reports
                         // whether the write worked.
                         Download download =new Download(saveUrlName);
                         download.setonDownloadLister(new Download.onDownloadLister() {
                            @Override
                            public void onSuccess(byte[] bytes) {
                                update.setVisibility(View.INVISIBLE);
                                LogUtils.i("下载文件-------------------->文件保存成功");
                                //保存版本号
                                SharedPreferences.Editor editor = sp.edit();
                                // The URL serves as the version marker: onCreate and the query
                                // compare against it to decide whether to offer an update.
                                editor.putString(saveUrlName_id, networkUrl);
                                editor.apply();
                                // The re-read picks up the new file, since readXml2 prefers the
                                // saved file over the asset.
                                ReadMain();

                            }

                            @Override
                            public void onFail() {
                                update.setVisibility(View.VISIBLE);
                                update.setEnabled(true);
                                SharedPreferences.Editor editor = sp.edit();
                                // An empty key makes onCreate show the update button again on the
                                // next start.
                                editor.putString(saveUrlName_id,"");
                                editor.apply();
                            }
                        });
                    download.witreFile(ReadingMainActivity.this,saveUrlName, bytes);
                     }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the button and clears the progress so the user can try again.
                        progress.setVisibility(View.GONE);
                        progress.setProgress(0);
                        update.setVisibility(View.VISIBLE);
                        update.setEnabled(true);
                        LogUtils.i("下载文件-------------------->失败");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i("下载文件-------------------->失败");
                    }
                });
                break;
        }

    }


    /*适配器*/
    class Myadapter extends BaseExpandableListAdapter {
        /**
         * Groups of the category on screen; ReadMain swaps this reference directly when new data
         * is parsed.
         */
        private List<Menu2> groups;

        public Myadapter(List<Menu2> groups) {
            super();
            this.groups = groups;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getMenu2().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getMenu2().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = View.inflate(ReadingMainActivity.this, R.layout.readingbookgroup, null);
            TextView tv = (TextView) view.findViewById(R.id.group);
            ImageView right_iv = (ImageView) view.findViewById(R.id.jiantou);
            tv.setText(groups.get(groupPosition).getName());
            // The arrow image follows the expanded state: up when open, down when closed.
            if (isExpanded == true) {
                right_iv.setBackgroundResource(R.drawable.readingup);
            } else {
                right_iv.setBackgroundResource(R.drawable.readingdown);
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View view = View.inflate(ReadingMainActivity.this, R.layout.readingbookchild, null);
            TextView tv = (TextView) view.findViewById(R.id.child);
            // Language values 1 to 3 show the name and all others show getXueName, the same split
            // onCreate uses to pick the file.
            int language = BaseMethods.isLanguage(ReadingMainActivity.this);
            if (language == 1 || language == 2 || language == 3) {
                tv.setText(groups.get(groupPosition).getMenu2().get(childPosition).getName());
            }
            else {
                tv.setText(groups.get(groupPosition).getMenu2().get(childPosition).getXueName());
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("readingmainactivity","ondestroy");
        // Setting list to null means any later child click after destroy would find no list;
        // ReadMain builds a new one.
        if(list!=null) {
            list.clear();
            list = null;
        }
    }
     /*自定义自动提示的适配器*/
     public class MyAutOAdapter<T> extends BaseAdapter implements Filterable {
        /**
         * Row layout id; its root must be a TextView, since getViewFromResouce casts the row view
         * to one.
         */
        private int mResouce;
        private LayoutInflater inflater;
        //过滤后的集合
        private List<T> mObject;
        //原集合
        private List<T> mOriginalValues;
        /**
         * Guards the snapshot copy that the filter makes on its worker thread.
         */
        private final Object mLock = new Object();
        private MyFilter myFilter=null;
        /**
         * Last search text that matched at least one name; rows use it to pick the part to
         * highlight.
         */
        private String indexStr;

        /*构造函数*/
        public MyAutOAdapter(Context context,int resource,List<T> mObject) {
            init(context, resource, mObject);
        }

         private void init(Context context, int resource, List<T> mObject) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mObject=mObject;
            this.mResouce=resource;
            this.myFilter=new MyFilter();
        }

        @Override
        public int getCount() {
            // Counts the filtered list, which starts as the full species list.
            return mObject.size();
        }

        @Override
        public T getItem(int position) {
            return mObject.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getViewFromResouce(position, convertView, parent,mResouce);
        }

        private View getViewFromResouce(int position, View convertView, ViewGroup parent, int mResouce) {
            View view;
            TextView tv;
            if (convertView == null) {
                view = inflater.inflate(mResouce, parent, false);
             } else {
                view = convertView;
            }
            /**设置显示的条目*/
            Object item = getItem(position);
                tv = (TextView) view;
                // Both branches render the same way: the name with indexStr highlighted when it
                // contains it, otherwise the plain name.
                if (item instanceof CharSequence) {
                    if (indexStr != null && ((Menu3) item).getName().contains(indexStr)) {
                        //高亮关键字
                        String x = ((Menu3) item).getName();
                        // Highlights the first occurrence only. Items that do not contain indexStr
                        // are shown plain, so indexOf is never -1 here. For example, "Clownfish"
                        // with "own" gives "Cl", then underlined red "own", then "fish".
                        String firstcode = x.substring(0, x.indexOf(indexStr));
                        String endString = x.substring(x.indexOf(indexStr) + indexStr.length());
                        // fromHtml renders the u tag as an underline and the font colour as red
                        // around the matched text.
                        String s = firstcode + "<u><font color= 'red' type='bold'>" + indexStr + "</font></u>" + endString;
                        tv.setText(Html.fromHtml(s));
                    } else tv.setText(((Menu3) item).getName());
                } else {
                    if (indexStr != null && ((Menu3) item).getName().contains(indexStr)) {
                        String x = ((Menu3) item).getName();
                        String firstcode = x.substring(0, x.indexOf(indexStr));
                        String endString = x.substring(x.indexOf(indexStr) + indexStr.length());
                        String s = firstcode + "<u><font color= 'red' type='bold'>" + indexStr + "</font></u>" + endString;
                        tv.setText(Html.fromHtml(s));
                    } else tv.setText(((Menu3) item).getName());
                }
            return view;

        }

        @Override
        public Filter getFilter() {
            return myFilter;
        }

        /**
         * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
         * thread, so the snapshot is taken off the UI thread.
         */
        private class MyFilter extends Filter{
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                // Snapshots the full list on the first filter after each ReadMain, which clears
                // the snapshot.
                if(mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<T>(mObject);
                     }
                }
                // Every search filters the full snapshot, so both longer and shorter search text
                // give correct matches.
                final List<T> values = mOriginalValues;
                final int count = values.size();

                 final ArrayList<T> newValues = new ArrayList<T>();
                for(int i = 0; i < count; i++) {

                    final String value = ((Menu3)values.get(i)).getName();
                    /*名称包含输入的关键字*/
                    if (value != null && constraint != null) {
                        // contains is case-sensitive, so "clown" does not match "Clownfish".
                        if (value.contains(constraint)) {
                            newValues.add(mOriginalValues.get(i));
                            // Written on the worker thread and read by getView after the results
                            // are published; when nothing matches, the previous value stays.
                            indexStr = constraint.toString();
                        }
                    }
                }
                result.values = newValues;
                result.count = newValues.size();

                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the shown list; the snapshot keeps every species.
                mObject= (List<T>) results.values;
                // Zero matches invalidates the data so the dropdown drops its rows; otherwise the
                // rows are redrawn with the matches.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }


        }






}
