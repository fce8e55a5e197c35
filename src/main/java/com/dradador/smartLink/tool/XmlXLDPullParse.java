/*
 * Turns a property-list style XML source into a list of XLDDeviceAddBean objects, each with a list
 * of XLDDeviceAddClass entries. readXml2 supplies the stream, either a bundled asset for an empty
 * path or a file at the path. pullParse then walks the stream once, counting open array and dict
 * tags to decide which object each key/string pair fills. Parsed beans go into the instance's list
 * field, which is never cleared, so a second pullParse on the same object returns earlier results
 * plus new ones.
 */
package com.dradador.smartLink.tool;

import android.content.Context;
import android.content.res.AssetManager;

import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.XLDDeviceAddBean;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LogUtils;

import java.io.ByteArrayInputStream;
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

public class XmlXLDPullParse {
    private Context context;
    private List<XLDDeviceAddBean> list = new ArrayList<> ();
    
    public XmlXLDPullParse(Context context){
        this.context = context;
    }

    //将byte数组转换为InputStream
    public  InputStream byteTOInputStream(byte[] in) throws Exception{

        ByteArrayInputStream is = new ByteArrayInputStream(in);
        return is;
    }

    /**
     * An empty path selects the asset, and a null path throws NullPointerException at path.equals.
     * Any other string is opened as a file. If opening fails, the error is printed and the caller
     * gets null.
     */
    public  InputStream readXml2(String path) {
        //获取AssetManager
        if (path.equals (""))
        {
        	AssetManager assetManager = context.getAssets();
        	//通过它获取一个输入流，泛型为读取assets中指定名称文件的输入流
        	try {
        		// Both branches open the same asset name, so the result does not depend on
        		// isLanguage.
        		int isLanguage = BaseMethods.isLanguage(context);
        		if (isLanguage == 1 || isLanguage == 2 || isLanguage == 3)
        		{
        			return assetManager.open ("XLD_DDB_Data.plist");
        		}else
        		{
        			return assetManager.open	("XLD_DDB_Data.plist");
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        	}		
        }else
        {
        	LogUtils.i ("解析本地数据："+path);
        	File file = new File(path);
        	try {
        		FileInputStream fis = new FileInputStream (file);
        		LogUtils.i ("解析本地数据："+fis.toString ());
        		return fis;
        		
        	} catch (FileNotFoundException e) {
        		e.printStackTrace();
        	}       	
        }
        LogUtils.i ("解析本地数据：in====null" );
        return null;
    }

    /**
     * For array > dict > (pairs, array > dict > pairs), the counters run as follows. The outer
     * array sets Arry to 1, and the outer dict sets Dict to 1 and creates a bean. The inner array
     * sets Arry to 2 and creates a fresh child list, and the inner dict sets Dict to 2 and creates
     * a child. Its end tag drops Dict to 1 and appends the child. The outer end tag drops Dict to
     * 0, gives the child list to the bean and adds the bean to list. The stream is closed
     * afterwards.
     */
    public List<XLDDeviceAddBean> pullParse (InputStream inputStream) {
        try {
            LogUtils.i ("解析文件：开始解析");
            //获取XmlPullParser的实例
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            //设置XML文件的输入
            xmlPullParser.setInput(inputStream, "utf-8");

            //获取解析的当前事件的类型
            int eventType = xmlPullParser.getEventType();

            XLDDeviceAddBean dDB_aiBean = null;
            XLDDeviceAddBean.XLDDeviceAddClass xldDeviceAddClass = null;
            // A new child list is made only when an array opens at depth 2, so a top-level dict
            // with no inner array receives the list left from the previous bean, or null for the
            // first.
            List<XLDDeviceAddBean.XLDDeviceAddClass> conBeans = null;

            //当前key的内容
            String currentName = "";
            int Arry =0;
            int Dict = 0;

            LogUtils.i ("解析文件：一直进行解析，直到解析到文档的末尾");
            //一直进行解析,知道解析到文件末尾
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    //标签开始事件
                    case XmlPullParser.START_TAG: {
                        String tagName = xmlPullParser.getName();
                        if (tagName.equals ("array")) {
                            ++Arry;
                            if (Arry == 2) {
                                conBeans = new ArrayList<> ();
                            }
                        } else if (tagName.equals ("dict")) {
                            ++Dict;
                            if (Dict == 1) {
                                dDB_aiBean = new XLDDeviceAddBean();
                            } else if (Dict==2) {
                                xldDeviceAddClass = new XLDDeviceAddBean.XLDDeviceAddClass ();
                            }
                        }else if(tagName.equals("key")) {
                            // nextText leaves the parser on the key's end tag. Each string is
                            // matched against the most recent key seen.
                            currentName = xmlPullParser.nextText();//key name
                        } else if (tagName.equals ("string")) {
                            // Only string values are read; other value tags are skipped, and
                            // strings in dicts deeper than two levels are ignored.
                            String text = xmlPullParser.nextText();//value text
                            if (Dict == 1) {
                                if (currentName.equals ("YB_expert")) {
                                    dDB_aiBean.setYB_expert(text);
                                } else if (currentName.equals ("parameterName")) {
                                    dDB_aiBean.setYB_expert(text);

                                }
                            }else if(Dict== 2){
                                if (currentName.equals ("YB_direction")) {
                                    xldDeviceAddClass.setYB_direction(text);
                                } else if (currentName.equals ("YB_barCode")) {
                                    xldDeviceAddClass.setYB_barCode(text);
                                } else if (currentName.equals ("YB_param1")) {
                                    xldDeviceAddClass.setYB_param1(text);
                                } else if (currentName.equals ("YB_param2")) {
                                    xldDeviceAddClass.setYB_param2(text);
                                } else if (currentName.equals ("YB_direction")) {
                                    xldDeviceAddClass.setYB_direction(text);
                                } else if (currentName.equals ("YB_barCode")) {
                                    xldDeviceAddClass.setYB_barCode(text);
                                }else if (currentName.equals ("YB_image")) {
                                    xldDeviceAddClass.setYB_image(text);
                                }else if (currentName.equals ("YB_brandImage")) {
                                    xldDeviceAddClass.setYB_brandImage(text);
                                }else if (currentName.equals ("YB_name")) {
                                    xldDeviceAddClass.setYB_name(text);
                                }
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = xmlPullParser.getName();
                        if (tagName.equals ("dict")) {
                            --Dict;
                            if (Dict == 0) {
                                dDB_aiBean.setDate(conBeans);
                                list.add (dDB_aiBean);
                            }else if (Dict == 1) {

                                conBeans.add (xldDeviceAddClass);

                            }
                        }else if(tagName.equals ("array")) {
                            --Arry;
                        }
                        break;
                    }

                }
                // Stepping with next() after nextText skips the end tags of key and string, so the
                // switch only acts on dict and array end tags.
                xmlPullParser.next();
                eventType = xmlPullParser.getEventType();
            }
        } catch (XmlPullParserException e) {
            // Only parser and I/O errors are caught, and beans finished before the error stay in
            // list and are returned. Other exceptions, such as a null child list at a depth-2
            // dict, leave without closing the stream.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.i ("解析文件：解析出来的个数------>list:"+list.size ());
        LogUtils.i ("解析文件：解析出来的个数------>list:"+list.toString ());
        return list;
    }
}
