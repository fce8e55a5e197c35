package com.dradador.http;

/** Marker for screens that take cloud-relay results (BaseHttpActivity). */
public interface MyCallback {
}
