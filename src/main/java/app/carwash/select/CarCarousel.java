/*
 * Runs the horizontal car picker: one car view rests at the centre, and startTransition builds the
 * neighbouring car with its wash and reward buttons (and, for the promo slot, a platform
 * VideoView) just off screen on the side it enters from. Each animate call then slides the
 * outgoing and incoming sets by the same step until the incoming car's slideX reports done. The
 * LOAD_VIEWS phase then discards the outgoing set, promotes the incoming set to current and
 * returns to SHOW. The static VehicleSelectScene.selectedCar is changed at the start of each
 * transition, and host.notifyChanged is called once the incoming set is built and again after the
 * swap.
 */
package app.carwash.select;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ElteTec.carwash.GameActivityY;
import com.crossp.client.Crossp;

import app.ads.AdManager;
import app.face.FaceShapeTable;
import carwash.engine.Dimens;
import carwash.engine.StaticGroup;

public class CarCarousel extends StaticGroup {
    /**
     * Number of slots, taken from the length of FaceShapeTable.layouts; nextCarIndex keeps the
     * selection within 0 to CAR_COUNT-1.
     */
    public static final int CAR_COUNT = FaceShapeTable.layouts.length;
    /**
     * SHOW is the idle state and the only one in which startTransition acts; the two MOVE phases
     * slide the views, and LOAD_VIEWS lasts one animate call and swaps the sets.
     */
    public enum Phase {
        SHOW, MOVE_TO_LEFT, MOVE_TO_RIGHT, LOAD_VIEWS
    }

    /**
     * The current fields hold what is on screen; the next fields hold the incoming set, and
     * nextCarView is non-null only from startTransition until LOAD_VIEWS.
     */
    private CarView currentCarView = null, nextCarView = null;
    private WashButton currentWashButton = null, nextWashButton = null;
    private RewardButton currentRewardButton = null, nextRewardButton = null;
    private VideoView currentVideo = null, nextVideo = null;
    /**
     * slideOffsetX is how far off centre a car starts or ends; slideSpeed is pixels per unit of
     * the animate time argument.
     */
    private float slideOffsetX, slideSpeed;
    /**
     * Set whenever a promo video is built; animate reuses them to work out the video's stopping x.
     */
    private int videoWidth, videoHeight;
    private Phase phase;
    private VehicleSelectScene host;

    public CarCarousel(VehicleSelectScene host) {
        super();
        // The group sits centred horizontally, 57% of the way down the screen.
        setCenterPos(0.5f*Dimens.screenWidth, 0.57f*Dimens.screenHeight);
        this.host = host;
        // On a 1080 px wide screen the offset is 972 px and the speed 756 px per time unit, so one
        // slide takes about 1.29 time units.
        slideOffsetX = 0.9f*Dimens.screenWidth;
        slideSpeed = 0.7f*Dimens.screenWidth;
        setPhase(Phase.SHOW);
        setLogicalX(0.5f*Dimens.screenWidth);
        // The first car is built at the stored selection and placed at logical x 0, the same x
        // that incoming cars slide to.
        currentCarView = createCarView(VehicleSelectScene.selectedCar);
        currentCarView.setLogicalX(0);
    }

    /**
     * Adding the view as a child is what lets setPhase reach it and LOAD_VIEWS remove it later.
     */
    private CarView createCarView(int index) {
        CarView carView = new CarView(index);
        addChild(carView);
        return carView;
    }

    /**
     * The phase is forwarded only to CarView children; the buttons never receive it.
     */
    private void setPhase(Phase phase) {
        this.phase = phase;
        for(int i=0;i<children.size();i++) {
            if (children.get(i) instanceof CarView) {
                ((CarView) children.get(i)).setPhase(phase);
            }
        }
    }

    // The last slot is the cross-promotion video; it is only reachable while ads are enabled and one is ready.
    private int nextCarIndex(Phase phase) {
        // The "noads" flag is read from the "default" preferences on every call; only while it is
        // false and Crossp has a video ready is the last slot part of the rotation.
        SharedPreferences prefs = GameActivityY.instance
                        .getApplicationContext()
                        .getSharedPreferences("default", Context.MODE_PRIVATE);
        boolean removedAds = prefs.getBoolean("noads", false);
        switch (phase) {
            case MOVE_TO_RIGHT: {
                if (!removedAds && Crossp.getInstance().readyToShow()) {
                    // With the promo slot in rotation, and CAR_COUNT 10, the right step goes 8 to
                    // 9 and 9 to 0.
                    if (VehicleSelectScene.selectedCar <= CAR_COUNT-2) {
                        return VehicleSelectScene.selectedCar+1;
                    } else {
                        return 0;
                    }
                } else {
                    // Without it, 7 goes to 8 and 8 wraps to 0, so index CAR_COUNT-1 is skipped.
                    if (VehicleSelectScene.selectedCar < CAR_COUNT-2) {
                        return VehicleSelectScene.selectedCar + 1;
                    } else {
                        return 0;
                    }
                }
            }
            case MOVE_TO_LEFT: {
                // A left step counts down; from 0 it wraps to CAR_COUNT-1 (9 in the example) when
                // the promo is in rotation, otherwise to CAR_COUNT-2 (8).
                if (VehicleSelectScene.selectedCar >= 1) {
                    return VehicleSelectScene.selectedCar-1;
                } else {
                    if (!removedAds && Crossp.getInstance().readyToShow()) {
                        return CAR_COUNT - 1;
                    } else {
                        return CAR_COUNT-2;
                    }
                }
            }
            // startTransition asks for an index only in the two MOVE phases, so this branch is not
            // reached from there.
            default:
                return 0;
        }
    }

    @Override
    public void animate(float time) {
        super.animate(time);
        switch (phase) {
            case SHOW: break;
            case MOVE_TO_LEFT: {
                // MOVE_TO_LEFT: the outgoing car heads for -slideOffsetX while the incoming car
                // moves from +slideOffsetX to 0, each by slideSpeed*time per call.
                currentCarView.slideX(-slideOffsetX, -slideSpeed*time);
                // Only the incoming car's result ends the slide; the buttons below move at the
                // same speed over the same distance, slideOffsetX.
                if (nextCarView.slideX(0, -slideSpeed*time)) {
                    setPhase(Phase.LOAD_VIEWS);
                }
                // Button targets keep their rest offsets (-350 for wash, -400 for reward), shifted
                // by the slide distance for the outgoing ones.
                if (currentWashButton != null) {
                    currentWashButton.slideX(-slideOffsetX -350f, -slideSpeed*time);
                }
                if (currentRewardButton != null) {
                    currentRewardButton.slideX(-slideOffsetX -400f, -slideSpeed*time);
                }
                if (nextWashButton != null) {
                    nextWashButton.slideX(-350f, -slideSpeed*time);
                }
                if (nextRewardButton != null) {
                    nextRewardButton.slideX(-400f, -slideSpeed*time);
                }
                if (currentVideo != null) {
                    // VideoView is a platform view outside the sprite group, so it is moved by
                    // hand and stops once it passes the body-aligned left margin.
                    float mx = (currentVideo.getX());
                    // The test comes before the move, so a video can pass its limit by up to one
                    // slideSpeed*time step; both limits are taken from the incoming car's body.
                    if (mx > 0.5f * Dimens.screenWidth
                            - nextCarView.getBody().spriteWidth() / 2f
                            + nextCarView.getBody().spriteWidth() * 0.3425f
                            - videoWidth / 2f - slideOffsetX)
                        mx -= slideSpeed * time;
                    currentVideo.setX(mx);
                }
                if (nextVideo != null) {
                    float mx = (nextVideo.getX());
                    if (mx > 0.5f * Dimens.screenWidth
                            - nextCarView.getBody().spriteWidth() / 2f
                            + nextCarView.getBody().spriteWidth() * 0.3425f
                            - videoWidth / 2f - slideOffsetX)
                        mx -= slideSpeed * time;
                    nextVideo.setX(mx);
                }
            } break;
            case MOVE_TO_RIGHT: {
                // MOVE_TO_RIGHT mirrors the left slide: the outgoing car goes to +slideOffsetX and
                // the incoming one comes from -slideOffsetX to 0.
                currentCarView.slideX(slideOffsetX, slideSpeed*time);
                if (nextCarView.slideX(0, slideSpeed*time)) {
                    setPhase(Phase.LOAD_VIEWS);
                }
                if (currentWashButton != null) {
                    currentWashButton.slideX(slideOffsetX-350f, slideSpeed*time);
                }
                if (currentRewardButton != null) {
                    currentRewardButton.slideX(slideOffsetX-400f, slideSpeed*time);
                }
                if (nextWashButton != null) {
                    nextWashButton.slideX(-350f, slideSpeed*time);
                }
                if (nextRewardButton != null) {
                    nextRewardButton.slideX(-400f, slideSpeed*time);
                }
                if (currentVideo != null) {
                    float mx = (currentVideo.getX());
                    // Same body-aligned target as the left margin set in startTransition, shifted
                    // by slideOffsetX for the outgoing video.
                    if (mx < 0.5f*Dimens.screenWidth
                            -nextCarView.getBody().spriteWidth()/2.f
                            +nextCarView.getBody().spriteWidth()*0.3425f
                            -videoWidth/2f+slideOffsetX)
                        mx+=slideSpeed*time;
                    currentVideo.setX(mx);
                }
                if (nextVideo != null) {
                    float mx = (nextVideo.getX());
                    // The incoming video moves right until it reaches the resting left margin,
                    // with no offset, overshooting by at most one step.
                    if (mx < 0.5f*Dimens.screenWidth
                            -nextCarView.getBody().spriteWidth()/2.f
                            +nextCarView.getBody().spriteWidth()*0.3425f
                            -videoWidth/2f)
                        mx += slideSpeed * time;
                    nextVideo.setX(mx);
                }
            } break;
            // This case runs on the animate call after the slide completes, because the setPhase
            // above only changes what the next call does.
            case LOAD_VIEWS: {
                if (currentCarView != null) {
                    // Each outgoing sprite is detached, then removed from the group, before the
                    // incoming one takes its field.
                    currentCarView.detach();
                    removeChild(currentCarView);
                    currentCarView = null;
                }
                currentCarView = nextCarView;
                // Clearing the next fields lets the next startTransition begin with no leftover
                // incoming set.
                nextCarView = null;
                if (currentWashButton != null) {
                    currentWashButton.detach();
                    removeChild(currentWashButton);
                    currentWashButton = null;
                }
                currentWashButton = nextWashButton;
                nextWashButton = null;
                if (currentRewardButton != null) {
                    currentRewardButton.detach();
                    removeChild(currentRewardButton);
                    currentRewardButton = null;
                }
                currentRewardButton = nextRewardButton;
                nextRewardButton = null;
                if (currentVideo != null) {
                    // The video is not a group child, so it has to be taken off the game layout
                    // directly.
                    GameActivityY.getGameLayout().removeView(currentVideo);
                    currentVideo = null;
                }
                currentVideo = nextVideo;
                nextVideo = null;
                // The host is told after the swap, so it sees the new current set.
                host.notifyChanged();
                // Raising reward, then wash, then video leaves the video on top and the wash
                // button above the reward button.
                if (currentRewardButton != null) {
                    currentRewardButton.bringToFront();
                }
                if (currentWashButton != null) {
                    currentWashButton.bringToFront();
                }
                if (currentVideo != null) {
                    currentVideo.bringToFront();
                }
                // Back to SHOW, which is what allows startTransition to act again.
                setPhase(Phase.SHOW);
            } break;
        }
    }

    /**
     * Builds the whole incoming set first and sets the move phase last, so animate never sees a
     * MOVE phase without nextCarView.
     */
    public void startTransition(Phase phase) {
        // Requests during a slide or swap are ignored, so only one transition runs at a time.
        if(this.phase != Phase.SHOW) return;
        GameActivityY.instance.stopAds();
        // Reached only when phase is SHOW, so a request for SHOW does nothing beyond stopAds.
        if(this.phase == phase) return;
        // The reward button shows this image instead of the reward image when AdManager reports
        // offline.
        String imgNoConnection = "no_connection.png";
        switch(phase) {
            case SHOW: break;
            case MOVE_TO_LEFT: {
                // The selection changes first, so the car view, the PROMO_SLOT test and the
                // hasMachine check all use the new index.
                VehicleSelectScene.selectedCar = nextCarIndex(phase);

                if (nextCarView != null) {
                    nextCarView.detach();
                    removeChild(nextCarView);
                    nextCarView = null;
                }

                nextCarView = createCarView(VehicleSelectScene.selectedCar);
                // The incoming car starts one slide offset to the right, off screen.
                nextCarView.setLogicalX(slideOffsetX);

                if (nextVideo != null) {
                    GameActivityY.getGameLayout().removeView(currentVideo);
                    nextVideo = null;
                }
                // The promo slot plays a cross-promotion video over the car body.
                if (VehicleSelectScene.selectedCar == VehicleSelectScene.PROMO_SLOT) {
                    nextVideo = new VideoView(GameActivityY.instance);
                    // Video size follows the body sprite: height 0.5948718 of the body, width 1.7
                    // times that, so a 390 px body gives 232 x 394 px.
                    videoHeight = Math.round(
                            nextCarView.getBody().spriteHeight()*0.5948718f);
                    videoWidth = Math.round(videoHeight*1.7f);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                    // For a 390 px body the top margin is about drawY plus 166 minus 116, i.e.
                    // about 50 px below drawY.
                    params.topMargin = Math.round(
                            nextCarView.getBody().drawY()
                                    +nextCarView.getBody().spriteHeight()*0.4256f
                                    -videoHeight/2f);
                    // Horizontally aligned with the body's window, then shifted by slideOffsetX to
                    // start off screen with the incoming car.
                    params.leftMargin =
                            Math.round(
                                    0.5f*Dimens.screenWidth
                                            -nextCarView.getBody().spriteWidth()/2.f
                                            +nextCarView.getBody().spriteWidth()*0.3425f
                                            -videoWidth/2f
                                            +slideOffsetX);
                    // With a 1080 px screen, a 400 px body and a 394 px video, the left margin is
                    // 540-200+137-197 = 280, plus 972 for the offset, giving 1252.
                    nextVideo.setLayoutParams(params);
                    GameActivityY.getGameLayout().addView(nextVideo);
                    // The view is on the layout before it is handed to showRandomAd.
                    Crossp.getInstance().showRandomAd(nextVideo);
                }
                float alpha;
                // Buttons are fully transparent when hasMachine holds for the new index, opaque
                // otherwise.
                if (GameActivityY.instance.hasMachine(VehicleSelectScene.selectedCar)) {
                    alpha = 0f;
                } else {
                    alpha = 1f;
                }

                String imgVideoButton = AdManager.getInstance().isOnline()? "watch_reward.png" : imgNoConnection;
                nextRewardButton = new RewardButton(imgVideoButton,
                        VehicleSelectScene.selectedCar);
                nextRewardButton.setAlpha(alpha);
                addChild(nextRewardButton);
                nextRewardButton.setScaleX(1.1f);
                nextRewardButton.setScaleY(1.1f);
                // Rest position is (-400, -400) relative to the group; x starts shifted by
                // slideOffsetX.
                nextRewardButton.setLogicalPos(slideOffsetX - 400f, -400f);

                // The wash button is built only when online, so nextWashButton may stay null;
                // animate and LOAD_VIEWS check for that.
                if (AdManager.getInstance().isOnline()) {
                    nextWashButton = new WashButton("buy_no_ads.png",
                            VehicleSelectScene.selectedCar);
                    nextWashButton.setAlpha(alpha);
                    addChild(nextWashButton);
                    nextWashButton.setScaleX(1.1f);
                    nextWashButton.setScaleY(1.1f);
                    nextWashButton.setLogicalPos(slideOffsetX - 350f, -100f);
                }

                // Same stacking order as after a swap: reward, then wash, then video on top.
                if (nextRewardButton != null) {
                    nextRewardButton.bringToFront();
                }
                if (nextWashButton != null) {
                    nextWashButton.bringToFront();
                }
                if (nextVideo != null) {
                    nextVideo.bringToFront();
                }

                host.notifyChanged();

                setPhase(Phase.MOVE_TO_LEFT);
            } break;
            case MOVE_TO_RIGHT: {
                VehicleSelectScene.selectedCar = nextCarIndex(phase);

                if (nextCarView != null) {
                    nextCarView.detach();
                    removeChild(nextCarView);
                    nextCarView = null;
                }

                nextCarView = createCarView(VehicleSelectScene.selectedCar);
                // The incoming car starts one slide offset to the left, off screen.
                nextCarView.setLogicalX(-slideOffsetX);

                if (nextVideo != null) {
                    GameActivityY.getGameLayout().removeView(currentVideo);
                    nextVideo = null;
                }
                if (VehicleSelectScene.selectedCar == VehicleSelectScene.PROMO_SLOT) {
                    nextVideo = new VideoView(GameActivityY.instance);
                    videoHeight = Math.round(
                            nextCarView.getBody().spriteHeight()*0.5948718f);
                    videoWidth = Math.round(videoHeight*1.7f);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                    params.topMargin = Math.round(
                            nextCarView.getBody().drawY()
                                    + nextCarView.getBody().spriteHeight()*0.4256f
                                    -videoHeight/2f);
                    // Mirror of the left-slide margin: the 280 px example becomes 280 - 972 =
                    // -692.
                    params.leftMargin =
                            Math.round(
                                    0.5f*Dimens.screenWidth
                                    -nextCarView.getBody().spriteWidth()/2.f
                                    +nextCarView.getBody().spriteWidth()*0.3425f
                                    -videoWidth/2f
                                    -slideOffsetX);
                    nextVideo.setLayoutParams(params);
                    GameActivityY.getGameLayout().addView(nextVideo);
                    Crossp.getInstance().showRandomAd(nextVideo);
                }

                float alpha;
                if(GameActivityY.instance.hasMachine(VehicleSelectScene.selectedCar)) {
                    alpha = 0f;
                } else {
                    alpha = 1f;
                }

                String imgWatchReward =
                        AdManager.getInstance().isOnline() ?
                                "watch_reward.png" : imgNoConnection;

                // Here the wash button is built in every case, but it is only added, scaled and
                // placed when online.
                nextWashButton = new WashButton("buy_no_ads.png", VehicleSelectScene.selectedCar);
                nextRewardButton = new RewardButton(imgWatchReward,
                        VehicleSelectScene.selectedCar);
                nextRewardButton.setAlpha(alpha);
                nextWashButton.setAlpha(alpha);
                addChild(nextRewardButton);
                nextRewardButton.setScaleX(1.1f);
                nextRewardButton.setScaleY(1.1f);
                // Rest position (-400, -400), with x starting one slide offset to the left.
                nextRewardButton.setLogicalPos(-slideOffsetX - 400f, -400f);
                if(AdManager.getInstance().isOnline()) {
                    addChild(nextWashButton);
                    nextWashButton.setScaleX(1.1f);
                    nextWashButton.setScaleY(1.1f);
                    nextWashButton.setLogicalPos(-slideOffsetX - 350f, -100f);
                }
                if (nextRewardButton != null) {
                    nextRewardButton.bringToFront();
                }
                if (nextWashButton != null) {
                    nextWashButton.bringToFront();
                }
                if (nextVideo != null) {
                    nextVideo.bringToFront();
                }

                host.notifyChanged();
                // The phase is set last, after every incoming view exists.
                setPhase(Phase.MOVE_TO_RIGHT);
            } break;
        }
    }
}
