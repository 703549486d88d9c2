/*
 * Sends screen views and user actions to both Google Analytics and Firebase Analytics, using the
 * handles held by the AmParcatApp singleton. The nested constant groups name the screens and the
 * events of each flow. Firebase event names are built as a prefix, two underscores and the name
 * with its spaces turned into underscores. Some parking events are also logged as standard
 * Firebase e-commerce events, and an account access is also logged as a login or a sign-up.
 */
package com.talnetix.amparcat.utils;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {
    /**
     * Category names: each one is both the Google Analytics category and the prefix of the
     * Firebase event name.
     */
    public static final String Category_Cont = "Cont";
    public static final String Category_Parcare = "Parcare";
    public static final String Category_Onboard = "Onboard";


    /**
     * Sets the screen name on the tracker before sending the screen view, so the hit carries it.
     * On the Firebase side, "Alege Durata" is logged as "screen_view__Alege_Durata".
     */
    public static void screenTrackingAnalytics(String name) {
        AmParcatApp.getGoogleAnalyticsTracker().setScreenName(name);
        AmParcatApp.getGoogleAnalyticsTracker().send(new HitBuilders.ScreenViewBuilder().build());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
        // Only spaces are replaced; other characters in the name, such as "-", pass through
        // unchanged.
        AmParcatApp.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW + "__" + name.replace(" ", "_"), bundle);
    }

    /**
     * Logs one Firebase event and one Google Analytics event with the same category and action and
     * no label. For example, Parcare with "button Plata Parcare" becomes the Firebase event
     * "Parcare__button_Plata_Parcare".
     */
    private static void trackEvent(String category, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
        AmParcatApp.getFirebaseAnalytics().logEvent(category + "__" + eventName.replace(" ", "_"), bundle);
        AmParcatApp.getGoogleAnalyticsTracker().send(
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(eventName)
                        .build());
    }

    /**
     * Screen names passed to screenTrackingAnalytics.
     */
    public interface Screen {

        String SPLASH = "Splash";
        String START = "Start";

        String HOME = "Home";
        String SELECT_DURATION = "Alege Durata";

        String LOGIN = "Intra In Cont";
        String CREATE_ACCOUNT = "Creaza Cont";
        String RESET_PASSWORD = "Resetare Parola";

        String ACCOUNT = "Cont";
        String CREDITS = "Credite";
        String CREDIT_RECHARGE_OPTIONS = "Credit Recharge Options";
        String PARKING_SUBSCRIPTIONS = "Abonamente";
        String PARKING_SUBSCRIPTION = "Abonament";
        String AUTO_PARKING = "Parcare automata";
        String CARDS = "Carduri";
        String CARS = "Masini";
        String NOTIFICATIONS = "Notificari";

        String ENABLE_NOTIFICATIONS_FIRST_TIME = "Enable Notifications First";

        String ENABLE_NOTIFICATIONS = "Enable Notifications";
        String SEARCH = "Cautare";
        String MAP = "Harta";
        String TRANSFERS = "Transferuri";

        String HISTORY = "Istoric";
        String PHONE_NUMBER = "Numar telefon";
        String PHONE_NUMBER_ADD = "Numar telefon - Adauga";
        String PHONE_NUMBER_VALIDATION_CODE = "Numar telefon - Cod validare";

        String PARKING_SUMMARY = "Detalii Plata";
        String PAYMENT_PROCESSING = "Procesare Plata";
        String PAYMENT_FLEET = "Payment Fleet";
        String PAYMENT_WALKTHROUGH = "Payment Walkthrough";
        String AUTO_PARKING_TERMS = "Termeni parcare automata";
    }

    /**
     * Events of the parking flow, all logged under the Parcare category.
     */
    public static class ParkingFlow {
        public static final String SEARCH_FOR_STREET = "tap Cautare Adresa";
        public static final String CENTER_MAP = "button Centrare Harta";
        public static final String PARK_FROM_BUBBLE = "button Parcare din GPS";
        public static final String PARK_FROM_SEARCH = "button parcare din Search";
        public static final String TAP_SEARCH = "button Search";

        public static final String CHANGE_DIAL_DURATION = "button Modificare Durata roata";
        public static final String DURATION_SELECTED = "button Selectare Durata";
        public static final String ONE_DAY_PARKING = "button Parcare pe Zi";
        public static final String PAY_PARKING = "button Plata Parcare";
        public static final String PARKED = "Parcare cu Success";
        public static final String PARKED_FEEDBACK_SHOWN = "ParkedFeedback Popup Afisat";
        public static final String PARKED_FEEDBACK_IGNORED = "ParkedFeedback Ignorat";

        public static final String PARKED_FEEDBACK_SENT = "ParkedFeedback Trimis";
        public static final String GO_TO_CAR = "button Du-ma la Masina";
        public static final String CHANGE_TIME_FORMAT = "Schimbare mod vizualizare Timp ramas";
        public static final String EXTENDED_PARK = "button Prelungire parcare";

        public static final String PAY_CREDIT_BUNDLE = "button Plata Pachet Credite";
        public static final String PAYED_CREDIT_BUNDLE = "Cumparare Credite cu Success";

        /**
         * Every event goes through trackEvent first. Three kinds of event are also logged as
         * standard Firebase events. Choosing a duration or extending a parking counts as
         * ADD_TO_CART, starting payment counts as BEGIN_CHECKOUT, and a successful parking counts
         * as PURCHASE. All other names get only the general log.
         */
        public static void trackParkingEvent(String eventName) {
            trackEvent(Category_Parcare, eventName);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
            // The switch compares strings by equality, so only these exact constant values match a
            // case.
            switch (eventName) {
                case ONE_DAY_PARKING:
                case EXTENDED_PARK:
                case DURATION_SELECTED:
                    AmParcatApp.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
                    break;
                case PARKED:
                    AmParcatApp.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                    break;
                case PAY_PARKING:
                    AmParcatApp.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
                    break;
            }
        }
    }


    /**
     * Events of the account screens, logged under the Cont category.
     */
    public static class AccountFlow {
        public static final String ADD_CAR_NUMBER = "Adaugare Masina";
        public static final String DELETE = "Delete";
        public static final String LOGOUT = "Logout";
        public static final String TERMS_AND_CONDITIONS = "Termeni si Conditii";
        public static final String ADD_CREDIT_CARD = "Adaugare Card";

        public static void trackAccountEvent(String eventName) {
            trackEvent(Category_Cont, eventName);
        }
    }

    /**
     * Login methods, passed as the type argument of trackAccountAccessEvent.
     */
    public interface AccountType {

        String FACEBOOK = "Facebook";
        String GOOGLE = "Google";
        String EMAIL = "Email";
        String ANONYMOUS = "Anonymous";
    }

    /**
     * Events of the onboarding flow, logged under the Onboard category.
     */
    public static class OnboardFlow {

        public static final String TUTORIAL_SCROLL = "Tutorial Scroll";
        public static final String LOGIN_IN_ACCOUNT = "Intra in Cont";
        public static final String FORGOT_PASSWORD = "Resetare Parola";
        public static final String CREATE_ACCOUNT = "Inregistrare";
        public static final String TERMS_AND_CONDITIONS = "Termeni si Conditii";

        public static final String ACTIVATE_NOTIFICATIONS = "Activate Notifications";
        public static final String LATER_NOTIFICATIONS = "Later Notifications";
        public static final String OPEN_NOTIFICATIONS_SETTINGS = "Open Notifications Settings";

        public static void trackOnboardEvent(String event) {
            trackEvent(Category_Onboard, event);
        }


        /**
         * The isLoggedIn flag chooses the flow name. For example, false with GOOGLE and true logs
         * the Firebase event "Onboard__Inregistrare" carrying item name Inregistrare, item
         * category Google and value "true". It then sends a Google Analytics event with category
         * Onboard, action Inregistrare and label Google, and finally logs SIGN_UP with the same
         * bundle.
         */
        public static void trackAccountAccessEvent(boolean isLoggedIn, String type, boolean newAccount) {
            String flowName;
            if (isLoggedIn) flowName = LOGIN_IN_ACCOUNT;
            else flowName = CREATE_ACCOUNT;

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, flowName);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, type);
            // The flag is stored as the string "true" or "false".
            bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(newAccount));

            AmParcatApp.getFirebaseAnalytics().logEvent(Category_Onboard + "__" + flowName.replace(" ", "_"), bundle);
            AmParcatApp.getGoogleAnalyticsTracker().send(
                    new HitBuilders.EventBuilder()
                            .setCategory(Category_Onboard)
                            .setLabel(type)
                            .setAction(flowName)
                            .build());

            // Reuses the same bundle, so the standard event carries the same name, category and
            // value.
            if (isLoggedIn)
                AmParcatApp.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
            else
                AmParcatApp.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        }
    }
}
