// Terms of use texts by language; English is the fallback.
var tosLang = {
    "en": {
        "tos_title": "Terms of Use",
        "tos_text": "By using this app you agree to use it only to set up and manage network devices that you own or may manage. The app is provided as it is, without any warranty.",
        "agree_text": "Tap Agree to accept both documents."
    }
};
