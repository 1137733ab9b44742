// Page script of the game player: evaluated in the game page after it loads. The app calls
// IxleRio.App.* through evaluateJavascript; answers come back as return values or console.log JSON.
// A save is one JSON object: the game's save contents ("data") with the facts the slot list shows.
var IxleRio = window.IxleRio || {};
IxleRio.App = (function () {
    function engine() { return typeof Utils !== 'undefined' ? Utils.RPGMAKER_NAME : ''; }
    function info(contents, data) {
        var map = contents.map || {}, player = contents.player || {}, party = contents.party || {}, system = contents.system || {};
        return {engineName: engine(), engineVersion: typeof Utils !== 'undefined' ? Utils.RPGMAKER_VERSION : '',
            mapId: map._mapId || 0, mapX: player._x || 0, mapY: player._y || 0,
            mapName: typeof $dataMapInfos !== 'undefined' && $dataMapInfos[map._mapId] ? $dataMapInfos[map._mapId].name : '',
            gold: party._gold || 0, playtime: Math.floor((system._framesOnSave || 0) / 60),
            pluginsQuantity: typeof $plugins !== 'undefined' ? $plugins.length : -1, data: data};
    }
    function decode(text) {
        if (text.charAt(0) === '{') return text;
        return engine() === 'MZ' ? pako.inflate(text, {to: 'string'}) : LZString.decompressFromBase64(text);
    }
    return {
        getSaveData: function () {
            $gameSystem.onBeforeSave();
            var contents = DataManager.makeSaveContents();
            return info(contents, JsonEx.stringify(contents));
        },
        loadSaveData: function (save, mode) {
            var contents = JsonEx.parse(JSON.parse(save).data);
            DataManager.createGameObjects();
            DataManager.extractSaveContents(contents);
            if (mode !== 2) $gameSystem.onAfterLoad();
            SceneManager.goto(Scene_Map);
            if (mode === 4 && $gamePlayer) $gamePlayer.reserveTransfer($gameMap.mapId(), $gamePlayer.x, $gamePlayer.y);
            return true;
        },
        importSaveFromFile: function (text) {
            try {
                var json = decode(text);
                return {import_save_from_file: 1, data: JSON.stringify(info(JsonEx.parse(json), json))};
            } catch (e) {
                return {import_save_from_file: 2, data: String(e)};
            }
        },
        getAllSaveDataFromWebStorage: function () {
            try {
                var list = [];
                for (var i = 0; i < localStorage.length; i++) {
                    var key = localStorage.key(i);
                    if (/File\d+$/.test(key)) {
                        var json = decode(localStorage.getItem(key));
                        var item = info(JsonEx.parse(json), json);
                        item.key = key;
                        list.push(item);
                    }
                }
                console.log(JSON.stringify({import_save_from_web_storage: 1, data: list}));
            } catch (e) {
                console.log(JSON.stringify({import_save_from_web_storage: 2, data: String(e)}));
            }
        },
        SoundManager: {
            playOk: function () { if (typeof SoundManager !== 'undefined') SoundManager.playOk(); },
            playCancel: function () { if (typeof SoundManager !== 'undefined') SoundManager.playCancel(); }
        },
        Mute: {
            all: function (muted) {
                if (typeof WebAudio !== 'undefined') WebAudio.setMasterVolume(muted ? 0 : 1);
                if (typeof AudioManager !== 'undefined' && AudioManager._masterVolume !== undefined) AudioManager._masterVolume = muted ? 0 : 1;
            }
        }
    };
})();
window.IxleRio = IxleRio;
