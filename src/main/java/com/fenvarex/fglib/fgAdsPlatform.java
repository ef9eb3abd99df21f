package com.fenvarex.fglib;

/**
 * Base class for ad platforms; translates game events into calls and results back into messages
 * routed by platform name.
 */
public abstract class fgAdsPlatform {
    fgGame _game;
    String _name;

    fgAdsPlatform(final fgGame g, final String n)
    {
        _game = g;
        _name = n;
    }

    /**
     * Result strings other than this one are error messages passed through to the game.
     */
    final String Success = "Success";
    final String Interstitial = "interstitial";
    final String Rewarded = "rewarded";

    //functions to be overriden by platform specific
    abstract void GlobalInit(final String data);
    abstract void Init(final String AdType);
    abstract void Load(final String AdType);
    abstract void Show(final String AdType);
    abstract void SetAppMuted(final boolean mute);
    void DebugMenu() {}

    //function to call back to the game
    void _CallGame(final String cmd, final String adType, final String data)
    {
        // Every message uses four string fields; unused slots are empty strings.
        fgGame.CallFromJava4(_name, cmd, adType, data, "");
    }
    void _CallGame4(final String cmd, final String p1, final String p2, final String p3)
    {
        fgGame.CallFromJava4(_name, cmd, p1, p2, p3);
    }
    void _Closed(final String AdType, final String result)
    {
        _CallGame("closed", AdType, result);
    }
    void _GlobalInited(final String result)
    {
        // AdType slot is empty because global init is not tied to one ad type.
        fgGame.CallFromJava4(_name, "global_inited", "", result, "");
    }
    void _Inited(final String AdType, final String result)
    {
        _CallGame("inited", AdType, result);
    }
    void _Loaded(final String AdType, final String result)
    {
        _LoadedEx(AdType, result, "");
    }
    void _LoadedEx(final String AdType, final String result, final String adapter)
    {
        _CallGame4("loaded", AdType, result, adapter);
    }
    void _Reward(final String AdType)
    {
        fgGame.CallFromJava4(_name, "reward", AdType, "", "");
    }
    void _Showed(final String AdType, final String result)
    {
        _CallGame("showed", AdType, result);
    }
    void _Log(final String data)
    {
        _game.Log(_name, data);
    }

    // called from game, for ads only
    // events: global_init, init, load, show, app_muted, debug_menu
    // global_init: data: platform specific ids
    // init (parameter: AdType): data: ""
    // load (parameter: AdType): data: "" (load)
    // show (parameter: AdType): data: "" (show on screen)
    // app_muted: data: "true" or "false"
    public void EventFromGame(final String event, final String data)
    {
        if (event.equals("global_init"))
            GlobalInit(data);
        else if (event.equals("init"))
            Init(data);
        else if (event.equals("load"))
            Load(data);
        else if (event.equals("show"))
            Show(data);
        else if (event.equals("app_muted"))
            SetAppMuted(data.equals("true"));
        else if (event.equals("debug_menu"))
            DebugMenu();
        else
            _Log("Unknown event " + event + " " + data);
    }
}
