/*
 * Loads plist-style XML made of array, dict, key and string elements, either from a file in the
 * app's private storage or from a bundled asset. It turns that XML into lists of LED colour
 * definitions or recommendation entries. A readXml method picks the stream and a pullParse method
 * consumes it, closing it when done. Both parsers walk the events with a dict depth counter and
 * pair each string with the key read just before it. Parse failures are logged, and whatever was
 * built up to that point is returned.
 */
package com.dradador.led.tool;

import android.content.Context;
import android.content.res.AssetManager;

import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.entiny.Recommend;
import com.dradador.led.entiny.RecommendDate;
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

public class XmlLEDPullParse {
    /**
     * Filled by pullParse and returned directly, so a second parse on the same instance appends to
     * and returns the same list.
     */
    private List<LedTypeA200> list = new ArrayList<>();
    /**
     * Used for asset access and the language check. The private-file branches of the readXml
     * methods use their context argument instead.
     */
    private Context context;
    private int count = 0;

    public XmlLEDPullParse(Context context) {
        this.context = context;
    }

    //pull解析基本过程
    public List<LedTypeA200> pullParse(InputStream inputStream) {
        // Only dicts at depth 1 become LedTypeA200 objects. Nested dicts raise the depth, so their
        // strings are ignored, and the object is added when the depth returns to 0. Values in
        // elements other than string, such as integer or true, are skipped.
        try {
            LogUtils.i("解析文件：开始解析");
            //获取解析xml的解析器
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            LedTypeA200 LEDLocal = null;
            String tag = "";
            int dictCount = 0;
            LogUtils.i("解析文件：一直进行解析，直到解析到文档的末尾");
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        // Arrays do not change the depth; only dict nesting decides which level a
                        // string belongs to, so several top-level arrays all feed the same list.
                        if (nodeName.equals("array")) {
                        } else if (nodeName.equals("dict")) {
                            dictCount++;
                            if(dictCount==1){
                                LEDLocal = new LedTypeA200();
                            }
                        } else if (nodeName.equals("key")) {
                            // nextText leaves the parser on the key's end tag. tag then holds that
                            // key until the next key replaces it, and the following string element
                            // is read as its value.
                            tag = xmlPullParser.nextText();
                        } else if (nodeName.equals("string")) {
                            String text = xmlPullParser.nextText();
                            if (dictCount == 1) {
                                // Colour values get a leading '#', so a stored ff0000 becomes
                                // #ff0000. Text and name values are kept as read.
                                if (tag.equals("aSeekbarColor")) {
                                    LEDLocal.setaSeekbarColor("#" + text);
                                } else if (tag.equals("bSeekbarColor")) {
                                    LEDLocal.setbSeekbarColor("#" + text);
                                } else if (tag.equals("cSeekbarColor")) {
                                    LEDLocal.setcSeekbarColor("#" + text);
                                } else if (tag.equals("dSeekbarColor")) {
                                    LEDLocal.setdSeekbarColor("#" + text);
                                } else if (tag.equals("eSeekbarColor")) {
                                    LEDLocal.seteSeekbarColor("#" + text);
                                } else if (tag.equals("fSeekbarColor")) {
                                    LEDLocal.setfSeekbarColor("#" + text);
                                } else if (tag.equals("gSeekbarColor")) {
                                    LEDLocal.setgSeekbarColor("#" + text);
                                } else if (tag.equals("hSeekbarColor")) {
                                    LEDLocal.sethSeekbarColor("#" + text);
                                } else if (tag.equals("aSeekbarText")) {
                                    LEDLocal.setaSeekbarText(text);
                                } else if (tag.equals("bSeekbarText")) {
                                    LEDLocal.setbSeekbarText(text);
                                } else if (tag.equals("cSeekbarText")) {
                                    LEDLocal.setcSeekbarText(text);
                                } else if (tag.equals("dSeekbarText")) {
                                    LEDLocal.setdSeekbarText(text);
                                } else if (tag.equals("eSeekbarText")) {
                                    LEDLocal.seteSeekbarText(text);
                                } else if (tag.equals("fSeekbarText")) {
                                    LEDLocal.setfSeekbarText(text);
                                } else if (tag.equals("gSeekbarText")) {
                                    LEDLocal.setgSeekbarText(text);
                                } else if (tag.equals("hSeekbarText")) {
                                    LEDLocal.sethSeekbarText(text);
                                } else if (tag.equals("ledName")) {
                                    LEDLocal.setLedName(text);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nodeName = xmlPullParser.getName();
                        if (nodeName.equals("array")) {
                        } else if (nodeName.equals("dict")) {
                            dictCount--;
                            // Depth 0 means a top-level dict has closed, so its object is complete
                            // and joins the list.
                            if(dictCount==0){
                                list.add(LEDLocal);
                            }
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after either catch, so the stream is closed whether or not parsing succeeded.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("解析文件：解析出来的个数------>list:" + list.size());
        return list;
    }


    /**
     * 读取私有文件或assets文件的值
     */
    public InputStream readXml2(Context context, String filePath) {
        // An empty path, or one that ToolUtli.isPrivateFiel rejects, falls back to the bundled
        // LEDColor.plist. A null path throws from equals. Every branch of the language check opens
        // the same asset, so the language value does not change the result. Returns null if the
        // chosen file cannot be opened, so callers must check before parsing.
        if (filePath.equals("") || !ToolUtli.isPrivateFiel(context, filePath)) {
            //获取assets资源管理器
            AssetManager assetManager = this.context.getAssets();
            //通过管理器打开文件并读取
            try {
                int type = BaseMethods.isLanguage(this.context);
                InputStream in_s;
                if (type == 1) {
                    in_s = assetManager.open("LEDColor.plist");
                } else if (type == 2) {
                    in_s = assetManager.open("LEDColor.plist");
                } else if (type == 3) {
                    in_s = assetManager.open("LEDColor.plist");
                } else {
                    in_s = assetManager.open("LEDColor.plist");
                }
                return in_s;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.i("解析本地数据：" + filePath);
            // getFileStreamPath resolves the name inside the app's private files directory, so
            // filePath is a plain file name there rather than a full path.
            File f = context.getFileStreamPath(filePath);
            try {
                InputStream input = new FileInputStream(f);
                LogUtils.i("解析本地数据：" + input.toString());
                return input;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("解析本地数据：in====null");
        return null;
    }


    /**
     * 读取私有文件或assets文件的值
     */
    public InputStream readXml1(Context context, String filePath) {
        // Same selection as readXml2, but with LEDChanpingCodeColor.plist as the bundled fallback
        // and no logging.
        if (filePath.equals("") || !ToolUtli.isPrivateFiel(context, filePath)) {
            //获取assets资源管理器
            AssetManager assetManager = this.context.getAssets();
            //通过管理器打开文件并读取
            try {
                int type = BaseMethods.isLanguage(this.context);
                InputStream in_s;
                if (type == 1) {
                    in_s = assetManager.open("LEDChanpingCodeColor.plist");
                } else if (type == 2) {
                    in_s = assetManager.open("LEDChanpingCodeColor.plist");
                } else if (type == 3) {
                    in_s = assetManager.open("LEDChanpingCodeColor.plist");
                } else {
                    in_s = assetManager.open("LEDChanpingCodeColor.plist");
                }
                return in_s;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File f = context.getFileStreamPath(filePath);
            try {
                InputStream input = new FileInputStream(f);
                return input;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 读取私有文件或assets文件的值
     */
    public InputStream readXmlRecommend(Context context, String filePath) {
        LogUtils.i("---解析本地数据------------>开始解析  path==" + filePath);
        // Same selection as readXml2, with LEDRecommend.plist as the fallback. An asset failure
        // also logs the exception message.
        if (filePath.equals("") || !ToolUtli.isPrivateFiel(context, filePath)) {
            //获取assets资源管理器
            LogUtils.i("---解析本地数据------------>开始解析");
            AssetManager assetManager = this.context.getAssets();
            //通过管理器打开文件并读取
            try {
                int type = BaseMethods.isLanguage(this.context);
                InputStream in_s;
                if (type == 1) {
                    in_s = assetManager.open("LEDRecommend.plist");
                } else if (type == 2) {
                    in_s = assetManager.open("LEDRecommend.plist");
                } else if (type == 3) {
                    in_s = assetManager.open("LEDRecommend.plist");
                } else {
                    in_s = assetManager.open("LEDRecommend.plist");
                }
                return in_s;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.i("---解析本地数据------------>" + e.getMessage());
            }
        } else {
            LogUtils.i("解析本地数据：" + filePath);
            File f = context.getFileStreamPath(filePath);
            try {
                InputStream input = new FileInputStream(f);
                LogUtils.i("解析本地数据：" + input.toString());
                return input;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("解析本地数据：in====null");
        return null;
    }


    //pull解析基本过程
    public List<Recommend> pullParseRecommend(InputStream inputStream) {
        //定义每个dict下的Recommend的一个实例变量
        Recommend recommend = null;
        // Each array that opens starts a new list, so the input has to open an array before any
        // dict. A file that fails before its first array gives an empty list.
        List<Recommend> listRecommend = new ArrayList<>();
        // Expected shape: a top-level array of dicts holding Name and Code, each with a nested
        // array of dicts holding barcode, barcodeName and reserve0 to reserve3. Depth counters
        // choose which object a string goes to. Arrays or dicts deeper than two levels are not
        // tracked, and their strings are ignored.
        List<RecommendDate> listRecommendDate = null;
        RecommendDate recommendDate = null;
        try {
            LogUtils.i("解析文件：开始解析");
            //获取解析xml的解析器
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            String tag = "";
            int arrayCount = 0;
            int dictCount = 0;
            LogUtils.i("解析文件：一直进行解析，直到解析到文档的末尾");
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if (nodeName.equals("array")) {
                            arrayCount++;
                            if(arrayCount==1){
                                // A second top-level array that opens after the first has closed
                                // replaces listRecommend, dropping the entries collected so far.
                                listRecommend = new ArrayList<>();
                            }else if (arrayCount==2){
                                // The nested list is created when the inner array opens, before
                                // its dicts. It is attached to the Recommend only when that
                                // Recommend closes.
                                listRecommendDate = new ArrayList<>();
                            }
                        } else if (nodeName.equals("dict")) {
                            dictCount++;
                            if(dictCount==1){
                                recommend = new Recommend();
                            }else if(dictCount==2){
                                recommendDate = new RecommendDate();
                            }
                        } else if (nodeName.equals("key")) {
                            tag = xmlPullParser.nextText();
                        } else if (nodeName.equals("string")) {
                            String text = xmlPullParser.nextText();
                            if (dictCount==1) {
                                if (tag.equals("Name")) {
                                    recommend.setName(text);
                                }else if (tag.equals("Code")){
                                    recommend.setCode(text);
                                }
                            }else if(dictCount==2){
                                if(tag.equals("barcode")){
                                    recommendDate.setBarcode(text);
                                }else if(tag.equals("reserve0")){
                                    recommendDate.setReserve0(text);
                                }else if(tag.equals("reserve1")){
                                    recommendDate.setReserve1(text);
                                }else if(tag.equals("reserve2")){
                                    recommendDate.setReserve2(text);
                                }else if(tag.equals("reserve3")){
                                    recommendDate.setReserve3(text);
                                }else if(tag.equals("barcodeName")){
                                    recommendDate.setBarcodeName(text);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nodeName = xmlPullParser.getName();
                        if (nodeName.equals("array")) {
                            arrayCount--;
                        } else if (nodeName.equals("dict")) {
                            dictCount--;
                            if(dictCount==0){
                                // If a top-level dict has no nested array, listRecommendDate still
                                // holds the previous entry's list, or null for the first entry,
                                // and that is what gets attached.
                                recommend.setDate(listRecommendDate);
                                listRecommend.add(recommend);
                            }else if(dictCount==1){
                                // Depth back to 1 means an inner dict has closed, so its
                                // RecommendDate joins the current nested list.
                                listRecommendDate.add(recommendDate);
                            }
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // As in pullParse, the stream is closed after both success and failure.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("解析文件：解析出来的个数------>list:" + listRecommend.size());
        return listRecommend;
    }

    //判断xml文件是否存在
    public boolean fileIsExists(String strFile) {
        // Returns whether the path exists. A null path, or any exception thrown by the check,
        // gives false.
        try {
            boolean b = new File(strFile).exists();
            if (!b) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
