// Privacy policy texts by language; English is the fallback.
var privacyLang = {
    "en": {
        "pp_title": "Privacy Policy",
        "pp_text": "The app reads the settings of your network devices to show and change them. Account data is sent only to the account service you sign in to. No data is sold."
    }
};
