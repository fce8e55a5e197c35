/*
 * LeanCloud object subclass that also carries a local avatar File in a public field, with a getter
 * and setter.
 */
package com.dradador.home.entiny;

import cn.leancloud.LCObject;

import java.io.File;

/**
 * leancloud中的用户
 */
public class ImageAVUser extends LCObject {

    public File Image;//头像

    public File getImage() {
        return Image;
    }
    public void setImage(File file){
        Image = file;
    }
}
