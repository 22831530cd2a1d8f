// Fills every element with a data-lang key from the texts of the language in the page's
// "lang" parameter (e.g. "?lang=de", "?lang=zh_TW"); keys without a text keep the English one.
function getLang() {
    var match = /[?&]lang=([^&#]*)/.exec(window.location.search);
    return match ? decodeURIComponent(match[1]) : "en";
}

function pickTexts(table, lang) {
    if (typeof table === "undefined") {
        return {};
    }
    return table[lang] || table[lang.split("_")[0]] || table["en"] || {};
}

function loadLang() {
    var lang = getLang();
    var tos = pickTexts(window.tosLang, lang);
    var privacy = pickTexts(window.privacyLang, lang);
    var elements = document.querySelectorAll("[data-lang]");
    for (var i = 0; i < elements.length; i++) {
        var key = elements[i].getAttribute("data-lang");
        var text = tos[key] || privacy[key];
        if (text) {
            elements[i].textContent = text;
        }
    }
    document.documentElement.lang = lang.split("_")[0];
}

document.addEventListener("DOMContentLoaded", loadLang);
