/*
 * Shared load and play state for ads. Subclasses call toLoad, adLoadedAndReady, toShow and the
 * other hooks as their SDK reports progress, and each event hook sends a fixed event name to JS
 * through SysMgr.runJS. A show requested during loading is remembered in _waitplay and carried out
 * when loading completes.
 */
package org.cocos2dx.javascript.adchannel;

import org.cocos2dx.javascript.sys.SysMgr;

/**
 * 广告基类: 加载与播放状态, 并把事件通知给JS: hw_jsbridge_show<type>back_<id>('<event>')
 */
public abstract class BaseAd {
    protected String TAG;
    protected String _id;
    /** 0 未加载, 1 加载中, 2 已加载 */
    protected int _loadstate;
    /** 0 未播放, 1 播放中 */
    protected int _playstate;
    /** 加载完成后是否播放 */
    protected boolean _waitplay;

    private final String _jsType;

    protected BaseAd(String jsType) {
        _jsType = jsType;
    }

    public String getId() { return _id; }
    public int getLoadState() { return _loadstate; }
    public int getPlayState() { return _playstate; }
    public boolean getWaitplay() { return _waitplay; }

    protected abstract void _load();
    protected abstract void _show();

    protected void _initState() {
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }

    protected void toLoad() {
        _loadstate = 1;
    }

    protected void adLoadedAndReady() {
        _loadstate = 2;
        _notifyJS("loaded");
        // A pending show is played as soon as the load finishes, after JS has already been told
        // "loaded".
        if (_waitplay) {
            _show();
        }
    }

    protected void adLoadFail(String code, String msg) {
        _loadstate = 0;
        _notifyJS("loadfail");
    }

    protected void toShow() {
        _playstate = 1;
        // Starting to play uses up the loaded ad, so the load state drops back to 0 and the next
        // show needs a new load.
        _loadstate = 0;
        _waitplay = false;
    }

    protected void adShowFail(String code, String msg) {
        // A failed show resets all three states, which also clears any pending show.
        _initState();
        _notifyJS("showfail");
    }

    protected void toClose() {
        // Unlike adClose, this changes the state without telling JS.
        _playstate = 0;
    }

    protected void adClose() {
        _playstate = 0;
        _notifyJS("close");
    }

    /** @param id 实际播放的广告位ID(子ID) */
    protected void adStart(String id) {
        _notifyJS("start");
    }

    protected void adEnd() {
        _notifyJS("end");
    }

    protected void adClick() {
        _notifyJS("click");
    }

    protected void adSkip() {
        _notifyJS("skip");
    }

    protected void adReward(String id) {
        _notifyJS("reward");
    }

    protected void _notifyJS(String event) {
        // Example: _jsType "rewardvideo", _id "1001" and event "loaded" run
        // hw_jsbridge_showrewardvideoback_1001('loaded').
        SysMgr.getInst().runJS("hw_jsbridge_show" + _jsType + "back_" + _id + "('" + event + "')");
    }
}
