// Stand-in for the maker's camera SDK: the states a camera stream or the lullaby panel reports.
package com.drarano.solsalix.model;

public enum ConnectionStatus {
    CONNECT_SUCCESS,
    AUDIO_CONNECTED,
    WaitView_Timeout,
    Relay_Limit_Timeout,
    Stream_Video_Error,
    Stream_Video_Init_Fail,
    Stream_Video_Time_Out,
    LULLABY_MUSICLIST,
    LULLABY_PLAYSTATUS,
    LULLABY_VOLUME,
    LULLABY_TIMER,
    LULLABY_LOOP,
    LULLABY_SET_VOLUME
}
