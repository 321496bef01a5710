package fendeTia.Func.interfaces;

public interface tbPaneIF {
	public void doShow();
}
