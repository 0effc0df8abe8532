// Stand-in for the host's channel parameters of a viewing room.
package com.duowan.mobile.basemedia.watchlive.template;

public interface IChannelBaseParam {
}
