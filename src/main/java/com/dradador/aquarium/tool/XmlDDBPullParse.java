/*
 * Reads an XML property-list stream with a pull parser and turns it into product beans, each
 * holding a list of water beans. Two counters track how deep the parser is in array and dict
 * elements, and that depth decides which bean a string value belongs to. A dict at depth 1 becomes
 * a ProductBean, and a dict at depth 2 becomes a WaterBean that is appended to the current
 * waterBeansList. Each product receives that list when its dict closes. Results pile up in the
 * instance field list, which is never cleared, so repeated calls on one instance return products
 * from every input parsed so far.
 */
package com.dradador.aquarium.tool;

import com.dradador.aquarium.entiny.ProductBean;
import com.dradador.aquarium.entiny.WaterBean;
import com.dradador.utlis.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses a plist-style XML document: outer dicts become ProductBeans,
 * dicts nested in their second-level array become WaterBeans.
 */
public class XmlDDBPullParse {  
    /**
     * pullParse appends to this list and returns this same object, so callers hold a live
     * reference that later calls keep extending.
     */
    private List<ProductBean> list = new ArrayList<ProductBean>();  
    
    /**
     * Wraps the array without copying or reading it, so the result can be passed straight to
     * pullParse, which closes it.
     */
    public InputStream byteTOInputStream(byte[] in) throws Exception{  
        ByteArrayInputStream is = new ByteArrayInputStream(in);
        return is;  
    }  
      
     public List<ProductBean> pullParse(InputStream inputSteam){  
        try {
        	LogUtils.i("解析文件：开始解析");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
            XmlPullParser parser = factory.newPullParser(); 
            // An explicit encoding makes the parser decode the stream as UTF-8 instead of
            // detecting the encoding from the document.
            parser.setInput(inputSteam, "utf-8");  
              
            // The first event is START_DOCUMENT. The loop reads the next event only at its bottom,
            // so each event goes through the switch once.
            int event = parser.getEventType();                      
            // At layerDict 1 values go to the product, and at 2 they go to a water bean. Dicts
            // nested deeper create no bean, and their strings match neither branch.
            int layerArray = 0;  
            int layerDict = 0;  
                          
            String value;  
            // Holds the text of the last key element until the next one arrives. A string with no
            // key before it compares against "" and sets nothing.
            String key = "";             
            ProductBean productBean = null;
            WaterBean waterBean = null;
            List<WaterBean> waterBeansList = null;
            LogUtils.i("解析文件：一直进行解析，直到解析到文档的末尾");
            while(event != XmlPullParser.END_DOCUMENT){  
                switch(event){                      
                    case XmlPullParser.START_TAG: {
                        
                        String labelName = parser.getName();  
                        
                        if(labelName.equals("array")){                            
                            layerArray++;
                            // A fresh list is also made on entering a second-level array. For
                            // array > dict > array > dict, that is layerArray 2 while layerDict is
                            // 1, and every inner dict closed after this point goes into it.
                            if(layerArray == 2){
                            	waterBeansList = new ArrayList<WaterBean>();
                            }
                            
                        }else if(labelName.equals("dict")){  
                            
                            layerDict++;  
                            // Opening a top-level dict also starts a new list, so water entries
                            // from the previous product don't carry over.
                            if(layerDict == 1){                                  
                                productBean = new ProductBean(); 
                                waterBeansList = new ArrayList<WaterBean>();
                            }else if(layerDict == 2){
                            	waterBean = new WaterBean();
                            }
                              
                        }else if(labelName.equals("key")){
                            // nextText consumes the key's text and its END_TAG, so that closing
                            // tag never reaches the END_TAG case.
                            key = parser.nextText();                             
                            
                        }else if(labelName.equals("string")){
                            value = parser.nextText();  
                                                          
                            // For example, a top-level dict with key YB_expert and string A sets
                            // the product name to A. YB_expert and parameterName both set the
                            // name, so whichever comes later in the dict wins.
                            if(layerDict == 1){                                  
                                if(key.equals("YB_expert")){
                                	productBean.setName(value);;
                                }else if(key.equals("parameterName")){
                                	productBean.setName(value);;
                                }
                            }else if(layerDict == 2){
                                if(key.equals("objectId")){
                                	waterBean.setObjectId(value);
                                }else if(key.equals("YB_name")){
                                	waterBean.setYB_name(value);
                                }else if(key.equals("YB_param1")){
                                	waterBean.setYB_param1(value);
                                }else if(key.equals("YB_param2")){
                                	waterBean.setYB_param2(value);
                                }else if(key.equals("YB_param3")){
                                	waterBean.setYB_param3(value);
                                }else if(key.equals("YB_param4")){
                                	waterBean.setYB_param4(value);
                                }else if(key.equals("YB_direction")){
                                	waterBean.setYB_direction(value);
                                }else if(key.equals("YB_barCode")){
                                	waterBean.setYB_barCode(value);
                                }else if(key.equals("YB_expert")){
                                	waterBean.setYB_expert(value);
                                }else if(key.equals("YB_image")){
                                	waterBean.setYB_image(value);
                                }else if(key.equals("YB_liter")){
                                	waterBean.setYB_liter(value);
                                }else if(key.equals("YB_brandImage")){
                                	waterBean.setYB_brandImage(value);
                                }else if(key.equals("YB_callon")){
                                	waterBean.setYB_callon(value);
                                }else if(key.equals("YB_minVolume")){
                                	waterBean.setYB_minVolume(value);
                                }else if(key.equals("producName")){
                                	waterBean.setYB_name(value);
                                }
                            }  
                        }  
                        break;  
                    } 
                      
                    case XmlPullParser.END_TAG:{  
                          
                        String labelName = parser.getName();    
                          
                        if(labelName.equals("dict")){  
                              
                            // The counter is decremented first, so closing a product dict sees 0
                            // and closing a water dict sees 1.
                            layerDict--;  
                              
                            // The product gets whatever waterBeansList currently refers to. If its
                            // dict held no second-level array, that is the empty list made when
                            // its dict opened.
                            if(layerDict == 0){
                            	productBean.setList(waterBeansList);
                                list.add(productBean);                                  
                            }else if(layerDict == 1){
                            	// Adds the bean created when this depth-2 dict opened, after all
                            	// of its strings have been applied.
                            	waterBeansList.add(waterBean);
                            }
                              
                        }else if(labelName.equals("array")){  
                            layerArray--;  
                        }  
                          
                        break;  
                    }  
                }  
                // next() also returns text and other events, which match no case and are skipped.
                event = parser.next();
            }  
        } catch (XmlPullParserException e) {  
            // Parsing stops on a malformed document, but the products already closed stay in list
            // and are returned.
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }     
        // Reached after success and after a caught parse or IO error. Other runtime exceptions
        // propagate and skip this close.
        if(inputSteam != null){  
            try {  
                inputSteam.close();
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
        // Logs the total held by the instance, including products from earlier calls.
        LogUtils.i("解析文件：解析出来的个数------>list:"+list.size());
        return list;  
    } 
}
