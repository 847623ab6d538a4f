/*
 * Bridges the Android host and a native Cocos game through static state. Outgoing SliderMessage
 * requests are merged into one shared snapshot, given an id, serialized and handed to the native
 * method one at a time. Further requests queue until the game answers with that id or reports
 * RESET. Incoming strings are parsed in messageToHost and routed to handlers for errors, game
 * state, balance, tracker events and host actions. Those handlers update the shared state and
 * notify a weakly held GameEventListener.
 */
package com.dalmenia.slidergamelib;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class CocosConnector {
  /**
   * Accumulated state of everything sent: each outgoing request is merged into it and the whole
   * object is serialized, so a field set once (for example the auth token cleared in logout)
   * carries into every later message.
   */
  private static final SliderMessage SPORT_DATA = new SliderMessage();

  /**
   * Requests held while a response is pending, in FIFO order; sendNextRequest sends one per
   * acknowledgment.
   */
  private static Queue<SliderMessage> sRequests = new LinkedList<>();

  /**
   * Last game state reported by the game; it stays NONE until the first state message, which is
   * what isRunning checks.
   */
  private static State sCurrentState = State.NONE;

  /**
   * One-shot flag, cleared by the next onOpened call, which then sends nothing.
   */
  private static boolean sDontSendMessageOnSliderOpened;

  /**
   * Starts true so requests made before the game reports RESET are queued rather than sent.
   */
  private static boolean isWaitingForResponse = true;

  /**
   * Game type from the last LOADED state; 0 means none and is restored whenever the supported game
   * types change.
   */
  private static int sLastLoadedGame = 0;

  public enum State {
    NONE,
    RESET,
    INIT,
    LOGOUT,
    LOADED
  }

  private static WeakReference<GameEventListener> sEventListener;

  private static final GameEventListener NULL_EVENT_LISTENER = new NullGameEventListener();

  /**
   * Pre-incremented in incrementMessageId, so the first id sent is 1.
   */
  private static int sIdCounter = 0;

  public CocosConnector() {}

  public static void dontSendMessageWhenSliderOpened() {
    sDontSendMessageOnSliderOpened = true;
  }

  private static GameEventListener getEventListener() {
    // Falls back to a no-op listener so callers never get null. The listener is held weakly, so
    // whoever sets it must keep its own reference; the fallback is held here.
    GameEventListener listener = sEventListener == null ? null : sEventListener.get();
    return listener != null ? listener : NULL_EVENT_LISTENER;
  }

  public static int getsLastLoadedGame() {
    return sLastLoadedGame;
  }

  public static boolean hasScreenName() {
    String screenName = SPORT_DATA.getHostLogin().getScreenName();
    // The literal string "null" is treated the same as a missing screen name.
    return !TextUtils.isEmpty(screenName) && !screenName.equalsIgnoreCase("null");
  }

  public static boolean hasSso() {
    return !TextUtils.isEmpty(SPORT_DATA.getHostLogin().getAuthToken());
  }

  private static void incrementMessageId(SliderMessage requestData) {
    if (requestData != null) {
      requestData.setMessageId(++sIdCounter);
    }
  }

  public static boolean isInitialized() {
    return sCurrentState == State.INIT;
  }

  public static boolean isLocaleChanged(String language) {
    // language must be non-null; it is compared against the language stored in the snapshot.
    return !language.equals(SPORT_DATA.getAppInfo().getLanguage());
  }

  public static boolean isRunning() {
    return sCurrentState != State.NONE;
  }

  public static void login(SliderMessage message) {
    // Only merges into the snapshot; nothing is sent to the game here.
    updateData(message);
    getEventListener().onLoginReady(GameType.get());
  }

  public static void logout() {
    // The token is cleared in the snapshot itself, so every later message also carries no token.
    SPORT_DATA.getHostLogin().setAuthToken(null);
    SPORT_DATA.getGameState().setState(SliderMessage.GameState.State.LOGOUT);
    messageToSliderGame(SPORT_DATA);
    getEventListener().onLogout(GameType.get());
  }

  private static native void messageToCocos(String message);

  // cocos -> android
  @SuppressWarnings("unused")
  public static void messageToHost(String message) {
    Log.e("way01", "CocosConnector.messageToHost " + message);
    HostMessage host = SliderParser.parse(message);

    // Falls back to the current default game type when the message names none.
    int gameType = host.hasGameType() ? host.getGameType() : GameType.get();

    // Errors are handled first, so an acknowledgment can clear the wait before the state handlers
    // try to send. A single message may carry several sections.
    if (host.hasError()) {
      onErrorReceived(host, gameType);
    }

    if (host.hasGameState()) {
      onGameStateReceived(host.getGameState(), gameType);
    }

    if (host.hasBalance()) {
      onBalanceReceived(host.getBalance(), gameType);
    }

    if (host.hasTracker()) {
      onTrackerReceived(host.getTracker(), gameType);
    }

    if (host.hasRequestHostActions()) {
      onRequestHostActionReceived(host.getRequestHostActions(), gameType);
    }
  }

  // android -> cocos
  public static void messageToSliderGame(SliderMessage requestData) {
    if (requestData != null) {
      // The request object itself is queued and is merged into the snapshot only when it is
      // finally sent.
      if (isWaitingForResponse) {
        sRequests.add(requestData);
      } else {
        // The id is assigned only at send time, so the snapshot's id is the one the next response
        // must echo.
        incrementMessageId(requestData);
        MessageUpdater.update(requestData, SPORT_DATA);

        String message = SliderParser.convert(SPORT_DATA);
        Log.e("way01", "CocosConnector.messageToSliderGame " + SPORT_DATA.getMessageId());
        // Set before the hand-off so anything requested afterwards queues until a matching
        // response arrives.
        isWaitingForResponse = true;
        messageToCocos(message);
      }
    }
  }

  private static void onBalanceReceived(HostMessage.Balance balance, int gameType) {
    getEventListener().onUpdateBalance(balance.getValue(), gameType);
  }

  public static void onClosed() {
    // A fresh message carrying only visibility; its state is set to NONE only if the game is
    // initialized.
    SliderMessage message = new SliderMessage();
    message.getGameState().setVisible(SliderMessage.GameState.Visible.HIDE);
    if (isInitialized()) {
      message.getGameState().setState(SliderMessage.GameState.State.NONE);
    }

    if (sLastLoadedGame != 0) {
      message.getGameState().setGameType(sLastLoadedGame);
    }

    messageToSliderGame(message);
  }

  private static void onErrorReceived(HostMessage host, int gameType) {
    HostMessage.Error.Code code = host.getError().getCode();

    Integer messageId = host.getMessageId();
    // Only a response echoing the id of the last sent message clears the wait; other responses
    // leave the queue blocked.
    if (messageId != null && SPORT_DATA.getMessageId().compareTo(messageId) == 0) {
      isWaitingForResponse = false;
    }

    if (code != null) {
      switch (code) {
        case S_OK:
          // Drains one queued request, but only once the game has reported a state.
          if (sCurrentState != State.NONE) {
            sendNextRequest();
          }
          break;
        case E_ERROR:
          if (host.getMessageId() != null) {
            // Retries by queueing the snapshot with its state cleared. The queue head is sent
            // first, so older queued requests go out before the retry. Nothing is sent unless the
            // wait was cleared above.
            SPORT_DATA.getGameState().setState(null);

            sRequests.add(SPORT_DATA);
            sendNextRequest();
          }
          break;
      }

      getEventListener().onError(code.getErrorCode(), gameType);
    }
  }

  private static void onGameStateReceived(HostMessage.GameState state, int gameType) {
    // States not listed leave sCurrentState unchanged; the listener is still notified below with
    // the current value.
    switch (state) {
      case RESET:
        sCurrentState = State.RESET;
        isWaitingForResponse = false;
        sendNextRequest();
        break;
      case INITIALIZED:
        sCurrentState = State.INIT;
        // Clearing the state in the snapshot stops the INIT request from being repeated in later
        // messages.
        SPORT_DATA.getGameState().setState(null);
        break;
      case LOADED:
        sCurrentState = State.LOADED;
        sLastLoadedGame = gameType;
        break;
      case LOGOUT:
        sCurrentState = State.LOGOUT;
        SPORT_DATA.getHostLogin().setAuthToken(null);
        getEventListener().onLogout(GameType.get());
        break;
    }

    getEventListener().onGameState(sCurrentState, gameType);
  }

  public static void onOpened(Side side, int currentTop) {
    // Skips exactly one open after dontSendMessageWhenSliderOpened.
    if (sDontSendMessageOnSliderOpened) {
      sDontSendMessageOnSliderOpened = false;
      return;
    }

    SliderMessage message = new SliderMessage();
    SliderMessage.GameState.Visible visible =
        side == Side.RIGHT
            ? SliderMessage.GameState.Visible.SHOW_RIGHT
            : SliderMessage.GameState.Visible.SHOW_LEFT;
    message.getGameState().setVisible(visible);

    if (sLastLoadedGame != 0) {
      message.getGameState().setGameType(sLastLoadedGame);
    }

    message.getScore().setHeight(currentTop);

    // Opening before initialization also asks the game to initialize and log in.
    if (!isInitialized()) {
      message.getGameState().setState(SliderMessage.GameState.State.INIT);
      message.getHostLogin().setState(SliderMessage.HostLogin.State.LOGIN);
    }

    messageToSliderGame(message);
  }

  private static void onRequestHostActionReceived(
      List<HostMessage.RequestHostAction> requestHostActions, int gameType) {
    for (HostMessage.RequestHostAction action : requestHostActions) {
      switch (action.getType()) {
        case HIDE_GAME:
          getEventListener().onHideGame(gameType);
          break;
        case OPEN_CASHIER:
          getEventListener().onOpenCashier(gameType);
          break;
        case OPEN_HELP:
          getEventListener().onOpenHelp(gameType);
          break;
        case OPEN_RESPONSIBLE_GAMING:
          getEventListener().onResponsibleGame(gameType);
          break;
        case OPEN_URL:
          String url = action.getParamValue("URL");
          getEventListener().onOpenUrl(url, gameType);
          break;
      }
    }
  }

  private static void onTrackerReceived(HostMessage.Tracker tracker, int gameType) {
    // Stays null for any other tracker type and is passed to the listener as null.
    SliderConstants.TrackerType type = null;
    switch (tracker.getType()) {
      case ERROR:
        type = SliderConstants.TrackerType.ERROR;
        break;
      case EVENT:
        type = SliderConstants.TrackerType.EVENT;
        break;
    }

    getEventListener().onTrack(type, tracker.getName(), tracker.getExtras(), gameType);
  }

  private static void sendNextRequest() {
    // poll returns null on an empty queue, which messageToSliderGame ignores.
    messageToSliderGame(sRequests.poll());
  }

  public static void setEventListener(GameEventListener listener) {
    // Held weakly: the caller must keep its own reference or events fall through to the no-op
    // listener.
    sEventListener = new WeakReference<>(listener);
  }

  public static void setPaddingTop(int paddingTop) {
    // Sends only when a height was already set and differs; for example, a stored 120 with
    // paddingTop 150 stores 150 and resends the whole snapshot.
    if (SPORT_DATA.getScore() != null
        && SPORT_DATA.getScore().getHeight() != null
        && SPORT_DATA.getScore().getHeight().intValue() != paddingTop) {
      SPORT_DATA.getScore().setHeight(paddingTop);
      messageToSliderGame(SPORT_DATA);
    }
  }

  public static void switchGame(Side side, int gameType, int paddingTop) {
    // Unsupported game types are ignored without notice.
    if (GameType.isSupported(gameType)) {
      SliderMessage message = new SliderMessage();
      if (side != null) {
        SliderMessage.GameState.Visible visible =
            side == Side.RIGHT
                ? SliderMessage.GameState.Visible.SHOW_RIGHT
                : SliderMessage.GameState.Visible.SHOW_LEFT;
        message.getGameState().setVisible(visible);
      }
      message.getGameState().setState(SliderMessage.GameState.State.INIT);

      message.getGameState().setGameType(gameType);
      // A paddingTop of 0 or less sets no height on the message.
      if (paddingTop > 0) {
        message.getScore().setHeight(paddingTop);
      }

      messageToSliderGame(message);
    }
  }

  public static void updateData(SliderMessage message) {
    MessageUpdater.update(message, SPORT_DATA);
  }

  public static void updateGameTypes(int[] supportedGameTypes, int count) {
    // When initialized, a changed default type switches the game with no side, and the new
    // supported list is then pushed. Otherwise only the listener hears of the change.
    if (isInitialized()) {
      int previousGameType = GameType.get();
      GameType.update(supportedGameTypes, count);
      sLastLoadedGame = 0;
      int newGameType = GameType.get();

      if (previousGameType != newGameType) {
        switchGame(null, newGameType, 0);
      }

      updateSupportedGames();
    } else {
      GameType.update(supportedGameTypes, count);
      sLastLoadedGame = 0;
      getEventListener().onGameChanged(GameType.get());
    }
  }

  private static void updateSupportedGames() {
    if (isRunning()) {
      SliderMessage m = new SliderMessage();
      m.getAppInfo().setGameTypes(GameType.getSupported());
      messageToSliderGame(m);
    }
  }
}
