// Stand-in for the maker's camera SDK: a camera with its stored settings.
package com.drarano.solsalix.model;

public class CameraData {
    public CamDevice device;
    public LullabyConfig config;
}
