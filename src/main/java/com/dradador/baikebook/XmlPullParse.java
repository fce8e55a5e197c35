/*
 * Turns an encyclopedia file of nested array, dict, key and string elements into a three-level
 * tree: Menu1 categories holding Menu2 groups holding Menu3 species. readXml2 chooses the source
 * stream, either the saved file in app storage or a bundled asset picked by language. pullParse
 * walks that stream with a pull parser, using dict and array depth to tell which object is being
 * built. The text of each key element decides which field the following string fills. The result
 * list belongs to the instance, so each parse needs a new object.
 */
package com.dradador.baikebook;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*
XML-- PullParse机制：
1、XmlPullParserFactory parserFactory = Factory.newInstance();
2、XmlPullParser parse = parserFactory.newPullParser();
3、parse.setInput( Inputstream , "utf-8" );
4、int 类型值 eventtype = parse.getEventType();
    在STARTtag或者END_TAG时要获取它的名字，使用parse.getName()方法，它的返回值为一个String类型。
    END_TAG只获取一次String 多次赋值没关系，只是名字一样
    START_TAG 这个的下一项一般就是text，所以获取这个的名字，在text时获取里面的文本
    在Text时要获取文本使用 parse.nextText() ,这个的String 意思是在 start——tag和end-tag中的文本。
5、然后直接便利使用，，
    在开始被解析 eventType != XmlPullParser.END_DOCUMENT) 一致循环下去
    然后跳到下一个eventType。
      eventtype=parser.next() *******重要
*/

public class XmlPullParse {
    /**
     * Collects every category parsed by this instance; it is never cleared, so a second pullParse
     * call on the same object appends to it.
     */
    private List<Menu1> menus = new ArrayList<Menu1>();


    private Context context;
    /**
     * Only numbers the inner arrays for the log output.
     */
    private int count = 0;

    public XmlPullParse(Context context) {
        this.context = context;
    }

    /**
     * Expects an outer array holding category dicts (dict depth 1), each with a name and an array
     * (depth 2) of group dicts (dict depth 2), each holding an array (depth 3) of species dicts
     * (dict depth 3). On a parse or read error, the categories finished so far are returned.
     */
    public List<Menu1> pullParse(InputStream in) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in, "utf-8");
            int eventtype = parser.getEventType();
            // Text of the most recent key element; it applies to the next string element.
            String key = "";
            Menu1 menu1 = null;
            Menu2 menu2 = null;
            Menu3 menu3 = null;
            List<Menu2> data1 = null;
            List<Menu3> data2 = null;
            int arraytimes = 0;  //array的嵌套层数，判断是外部的数组，还是内部的数组
            int dicttimes = 0;  //判断是在哪个dict里面
            while (eventtype != XmlPullParser.END_DOCUMENT) {
                switch (eventtype) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equals("array")) {
                            arraytimes++;
                            //最外面的第二层
                            if (arraytimes == 2) {
                                // Each group list is created when its array opens and is attached
                                // to the category when the category's dict closes.
                                data1 = new ArrayList<Menu2>();

                            }
                            // 内部的第三成
                            else if (arraytimes == 3) {
                                // Each species list is created when its array opens and is
                                // attached to the group when the group's dict closes.
                                data2 = new ArrayList<Menu3>();
                                Log.e("tag", "" + count++);
                            }
                        } else if (name.equals("dict")) {
                            dicttimes++;
                            if (dicttimes == 1) {
                                menu1 = new Menu1();
                            } else if (dicttimes == 2) {
                                menu2 = new Menu2();
                            } else if (dicttimes == 3) {
                                menu3 = new Menu3();
                            }
                        } else if (name.equals("key")) {
                            // nextText moves the parser to the matching end tag, so the main loop
                            // carries on from there.
                            key = parser.nextText();
                        } else if (name.equals("string")) {
                            String str = parser.nextText();
                            //根据当前的key判断赋值给哪个属性
                            if (dicttimes == 1) {
                                // At category depth only the name key is kept; other strings are
                                // dropped.
                                if (key.equals("name")) {
                                    menu1.setMenu(str);
                                }
                            } else if (dicttimes == 2) {
                                // At group depth every string becomes the name whatever its key,
                                // so a later string overwrites an earlier one.
                                menu2.setName(str);
                            } else if (dicttimes == 3) {
                                // A key with no match here leaves the species fields unset.
                                if (key.equals("iconImage")) {
                                    menu3.setIconImage(str);
                                } else if (key.equals("name")) {
                                    menu3.setName(str);
                                } else if (key.equals("englishName")) {
                                    menu3.setEnglishName(str);
                                } else if (key.equals("siYangNanDu")) {
                                    menu3.setSiYangNanDu(str);
                                } else if (key.equals("xueName")) {
                                    menu3.setXueName(str);
                                } else if (key.equals("minSize")) {
                                    menu3.setMinSize(str);
                                } else if (key.equals("maxSize")) {
                                    menu3.setMaxSize(str);
                                } else if (key.equals("fool")) {
                                    menu3.setFool(str);
                                } else if (key.equals("siYangYaoQiu")) {
                                    menu3.setSiYangYaoQiu(str);
                                } else if (key.equals("jianRong")) {
                                    menu3.setJianRong(str);
                                } else if (key.equals("xingQing")) {
                                    menu3.setXingQing(str);
                                } else if (key.equals("location")) {
                                    menu3.setLocation(str);
                                } else if (key.equals("attribute")) {
                                    menu3.setAttribute(str);
                                } else if (key.equals("detail")) {
                                    menu3.setDetail(str);
                                } else if (key.equals("guangZao")) {
                                    menu3.setGuangZHAO(str);
                                } else if (key.equals("fangZhiDiDian")) {
                                    menu3.setDiDian(str);
                                } else if (key.equals("shuiLiu")) {
                                    menu3.setShuiLiu(str);
                                } else if (key.equals("color")) {
                                    menu3.setColor(str);
                                }
                            }


                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String Endname = parser.getName();
                        // Closing a dict finishes the object at that depth: falling to 0 adds the
                        // category to menus, to 1 adds the group to data1, and to 2 adds the
                        // species to data2. For example, a species dict closing takes dicttimes
                        // from 3 to 2 and appends menu3.
                        if (Endname.equals("dict")) {
                            dicttimes--;
                            if (dicttimes == 0) {
                                //设置类别的List集合
                                menu1.setMenu1(data1);
                                menus.add(menu1);
                            } else if (dicttimes == 1) {
                                menu2.setMenu2(data2);
                                data1.add(menu2);
                            } else if (dicttimes == 2) {
                                data2.add(menu3);
                            }
                        } else if (Endname.equals("array")) {
                            arraytimes--;
                        }
                        break;
                }
                eventtype = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed here even after an error.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return menus;
    }

    /**
     * 根据版本信息，判断是更新版本还是原始版本
     */
    public InputStream readXml2(Context context, String saveUrlName) {
        // The saved file is used only when a name is given and ToolUtli.isPrivateFiel reports it;
        // otherwise the bundled asset for the current language is opened.
        if(!saveUrlName.equals("")&& ToolUtli.isPrivateFiel(context,saveUrlName)) {
            LogUtils.i("-------测试私有目录文件的读取功能-------APP私有文件-------->" + "百科全书" + saveUrlName);
            // getFileStreamPath resolves the name inside the app's private files directory.
            File dir = context.getFileStreamPath(saveUrlName);
            FileInputStream inpu = null;
            try {
                inpu = new FileInputStream(dir);
                Log.e("tag", "in===" + inpu.toString());
                return inpu;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else {
                /*获取Assets目录对象 AssertManager 中获取*/
                AssetManager ass = this.context.getAssets();
                /*通过Assert获取流 Open()打开文件，并返回一个InputStream 输入流*/
                try {
                    InputStream input = null;
                   LogUtils.i("-------测试私有目录文件的读取功能-------APP资源-------->"+"百科全书");
                   // Language values 1 to 3 choose the Chinese asset, matching the file choice in
                   // ReadingMainActivity.
                   int language = BaseMethods.isLanguage(this.context);
                   if (language == 1 || language == 2 || language == 3) {
                    input = ass.open("YBBaiKeModel.plist");
                }  else {
                       input = ass.open("YBBaiKeModelenglish.plist");

                   }
                    return input;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        // Reached only when opening the stream fails, so the caller receives null.
        Log.e("tag", "in===null");
        return null;
    }
}
